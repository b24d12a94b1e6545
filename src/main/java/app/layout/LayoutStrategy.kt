/*
 * Each strategy fills the given ConstraintSet for the container ids and surface size and returns a
 * ConstraintSet. getIconRes gives the resource id the selector displays.
 */
package app.layout

import android.content.Context
import androidx.constraintlayout.widget.ConstraintSet

/**
 * How a multi-view layout places its player containers, and the icon the layout selector shows
 * for it.
 */
interface LayoutStrategy {
    fun applyLayout(context: Context, constraints: ConstraintSet, containerIds: List<Int>, surfaceWidth: Int, surfaceHeight: Int): ConstraintSet

    fun getIconRes(): Int
}
