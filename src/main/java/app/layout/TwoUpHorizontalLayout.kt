/*
 * Places two 16:9 containers side by side, each at most half the surface width less half the
 * margin. Both shrink to fit the surface height when that half width would make them too tall. The
 * first tile gets the margin toward the second and Dimens.DimenUtils.cornerRadius as its radius
 * argument; the second gets 0f.
 */
package app.layout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import app.dimens.Dimens
import app.extensions.horizontalMargin
import app.extensions.second
import app.extensions.setDimensions

abstract class TwoUpHorizontalLayout : app.layout.LayoutOption() {
    private val iconRes = au.com.velsarex.ares.tv.R.drawable.ic_split_view_2up_horizontal

    override fun applyLayout(context: android.content.Context, constraints: ConstraintSet, containerIds: List<Int>, surfaceWidth: Int, surfaceHeight: Int): ConstraintSet {

        val margin = horizontalMargin(context)
        // For example, a width of 1920 with a margin of 16 gives 960 − 8 = 952. Integer division
        // drops any odd half pixel.
        val maxWidth = surfaceWidth / 2 - margin / 2

        val width = with(Dimens.dimenHolder) {
            if ((maxWidth * Dimens.DIMEN_RATIO_9_16).toInt() > surfaceHeight) {
                Dimens.DimenUtils.scaledDimen(surfaceHeight)
            } else {
                maxWidth
            }
        }

        // Integer math truncates the result: 952·9/16 = 535.5 becomes 535.
        val height = (width * 9) / 16

        constraints.connect(containerIds.first(), TOP, PARENT_ID, TOP)
        constraints.connect(containerIds.first(), BOTTOM, PARENT_ID, BOTTOM)
        constraints.connect(containerIds.first(), START, PARENT_ID, START)
        constraints.connect(containerIds.first(), END, containerIds.second(), START)
        constraints.setDimensions(containerIds.first(), width, height, 0, margin, Dimens.DimenUtils.cornerRadius(context), 2)

        constraints.connect(containerIds.second(), TOP, PARENT_ID, TOP)
        constraints.connect(containerIds.second(), BOTTOM, PARENT_ID, BOTTOM)
        constraints.connect(containerIds.second(), START, containerIds.first(), END)
        constraints.connect(containerIds.second(), END, PARENT_ID, END)
        constraints.setDimensions(containerIds.second(), width, height, 0, 0, 0f, 2)

        return constraints
    }

    override fun getIconRes(): Int {
        return iconRes
    }
}
