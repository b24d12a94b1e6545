/*
 * Places four video containers in a two-by-two grid inside the ConstraintSet it is given, then
 * returns that same set. applyLayout ties each tile's edges either to the parent or to its
 * neighbours, so the order of containerIds sets each tile's position: first top-start, second
 * top-end, third bottom-start, fourth bottom-end. The list must hold at least four ids. Each tile
 * is given 0 for width and height, and the horizontal margin from the context is the only gap
 * between tiles. getIconRes returns the grid drawable.
 */
package app.layout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import app.extensions.fourth
import app.extensions.horizontalMargin
import app.extensions.second
import app.extensions.setDimensions
import app.extensions.third

abstract class FourGridLayout : app.layout.LayoutOption() {
    private val iconRes = au.com.velsarex.ares.tv.R.drawable.ic_split_view_4grid

    override fun applyLayout(context: android.content.Context, constraints: ConstraintSet, containerIds: List<Int>, surfaceWidth: Int, surfaceHeight: Int): ConstraintSet {
        val margin = horizontalMargin(context)

        // The first tile is pinned to the parent's top and start, and to the third tile below it
        // and the second tile at its end, so it shares the space with its neighbours.
        constraints.connect(containerIds.first(), TOP, PARENT_ID, TOP)
        constraints.connect(containerIds.first(), START, PARENT_ID, START)
        constraints.connect(containerIds.first(), BOTTOM, containerIds.third(), TOP)
        constraints.connect(containerIds.first(), END, containerIds.second(), START)
        // The two margin arguments follow each tile's neighbours. The fourth argument gets the
        // margin when a tile sits below, and the fifth when a tile sits at the end. So the first
        // tile gets both, the second and third get one each, and the fourth gets none.
        constraints.setDimensions(containerIds.first(), 0, 0, margin, margin, 0f, 2)

        constraints.connect(containerIds.second(), TOP, PARENT_ID, TOP)
        constraints.connect(containerIds.second(), START, containerIds.first(), END)
        constraints.connect(containerIds.second(), BOTTOM, containerIds.fourth(), TOP)
        constraints.connect(containerIds.second(), END, PARENT_ID, END)
        constraints.setDimensions(containerIds.second(), 0, 0, margin, 0, 0f, 2)

        constraints.connect(containerIds.third(), TOP, containerIds.first(), BOTTOM)
        constraints.connect(containerIds.third(), BOTTOM, PARENT_ID, BOTTOM)
        constraints.connect(containerIds.third(), START, PARENT_ID, START)
        constraints.connect(containerIds.third(), END, containerIds.fourth(), START)
        constraints.setDimensions(containerIds.third(), 0, 0, 0, margin, 0f, 2)

        constraints.connect(containerIds.fourth(), TOP, containerIds.second(), BOTTOM)
        constraints.connect(containerIds.fourth(), BOTTOM, PARENT_ID, BOTTOM)
        constraints.connect(containerIds.fourth(), START, containerIds.third(), END)
        constraints.connect(containerIds.fourth(), END, PARENT_ID, END)
        constraints.setDimensions(containerIds.fourth(), 0, 0, 0, 0, 0f, 2)

        return constraints
    }

    override fun getIconRes(): Int {
        return iconRes
    }
}
