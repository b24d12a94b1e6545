/*
 * Helpers for multi-view layouts: positional accessors on an Int list, the gap between players
 * read from a dimension resource, and a ConstraintSet extension that sizes and spaces one
 * container. The accessors index directly, so a list that is too short throws.
 */
package app.extensions

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet
import au.com.velsarex.ares.tv.R

/**
 * Reads index 1. A list with fewer than two elements throws IndexOutOfBoundsException.
 */
fun List<Int>.second(): Int = this[1]

fun List<Int>.third(): Int = this[2]

/**
 * Reads index 3. A list needs at least four elements.
 */
fun List<Int>.fourth(): Int = this[3]

/** The gap between two multi-view players. */
fun horizontalMargin(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.multiview_margin)

/**
 * Sizes container [id] (0 stretches it between its constraints), gives it the bottom and end
 * margins and the chain style. A ConstraintSet holds no corner radius, so [cornerRadius] is not
 * kept here.
 */
@Suppress("UNUSED_PARAMETER")
fun ConstraintSet.setDimensions(id: Int, width: Int, height: Int, marginBottom: Int, marginEnd: Int, cornerRadius: Float, chainStyle: Int) {
    constrainWidth(id, width)
    constrainHeight(id, height)
    setMargin(id, ConstraintSet.BOTTOM, marginBottom)
    setMargin(id, ConstraintSet.END, marginEnd)
    // The same chain style is set on both the horizontal and the vertical chain.
    setHorizontalChainStyle(id, chainStyle)
    setVerticalChainStyle(id, chainStyle)
}
