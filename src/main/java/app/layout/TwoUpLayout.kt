/*
 * Stacks two containers vertically, with the first above the second. Each is as wide as
 * context.resources.displayMetrics.widthPixels and 16:9 in shape, so the tile size follows the
 * display width.
 */
package app.layout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import app.dimens.Dimens
import app.extensions.second
import app.extensions.setDimensions
import kotlin.math.roundToInt

abstract class TwoUpLayout : app.layout.LayoutOption() {
    private val iconRes = au.com.velsarex.ares.tv.R.drawable.ic_split_view_2up

    override fun applyLayout(context: android.content.Context, constraints: ConstraintSet, containerIds: List<Int>, surfaceWidth: Int, surfaceHeight: Int): ConstraintSet {
        val width = context.resources.displayMetrics.widthPixels
        // The height is the display width times Dimens.DIMEN_RATIO_9_16, rounded to the nearest
        // pixel.
        val height = (width * with(Dimens.dimenHolder) { Dimens.DIMEN_RATIO_9_16 }).roundToInt()

        constraints.connect(containerIds.first(), TOP, PARENT_ID, TOP)
        constraints.connect(containerIds.first(), BOTTOM, containerIds.second(), TOP)
        constraints.connect(containerIds.first(), START, PARENT_ID, START)
        constraints.connect(containerIds.first(), END, PARENT_ID, END)
        // Only the first tile gets the corner radius from Dimens.DimenUtils.cornerRadius. Both
        // tiles are given zero margins.
        constraints.setDimensions(containerIds.first(), width, height, 0, 0, Dimens.DimenUtils.cornerRadius(context), 0)

        constraints.connect(containerIds.second(), TOP, containerIds.first(), BOTTOM)
        constraints.connect(containerIds.second(), BOTTOM, PARENT_ID, BOTTOM)
        constraints.connect(containerIds.second(), START, PARENT_ID, START)
        constraints.connect(containerIds.second(), END, PARENT_ID, END)
        constraints.setDimensions(containerIds.second(), width, height, 0, 0, 0f, 0)

        return constraints
    }

    override fun getIconRes(): Int {
        return iconRes
    }
}
