/*
 * Answers the multi-view selector's questions from a MultiViewState. selectedIndex defers to
 * selectedPosition, so an out-of-range index gives null. isLayoutSelectable is false for an empty
 * list or for one holding only STANDARD.
 */
package helpers

import app.layout.MultiViewState
import app.model.MultiLayout
import extensions.selectedPosition

object LayoutHelpers {
    /** The selected player's slot, or null when none is selected. */
    fun selectedIndex(state: MultiViewState): Int? = selectedPosition(state)

    /** More than the standard layout is offered, so the selector has layouts to choose from. */
    fun isLayoutSelectable(state: MultiViewState): Boolean = state.layoutList.any { it != MultiLayout.STANDARD }

    /** A layout of more than one player is chosen. */
    fun isNonStandardLayout(state: MultiViewState): Boolean = state.selectedMultiLayout != MultiLayout.STANDARD
}
