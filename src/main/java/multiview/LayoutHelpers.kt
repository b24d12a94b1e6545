package multiview

import app.layout.MultiState
import app.layout.MultiViewState

/** Checks on the multi-view state that the player's views make. */
object LayoutHelpers {

    /** Several players show side by side. */
    fun isMultiViewOpen(state: MultiViewState): Boolean = state.multiState == MultiState.MULTIVIEW_STATE

    /** One of the multi-view players fills the screen, the others still running. */
    fun isMultiViewVisible(state: MultiViewState): Boolean = state.multiState == MultiState.FULL_VIEW_STATE
}
