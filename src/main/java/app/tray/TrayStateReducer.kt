package app.tray

import playback.state.Outcome
import playback.state.TrayMenuUiState
import playback.state.TrayUiState

/**
 * Keeps each tray's selection consistent after a click: a sub-menu selection that the shown
 * sub-menu no longer holds is dropped.
 */
object TrayStateReducer {
    fun reduce(state: TrayUiState): TrayUiState = state.copy(
        topTrayMenuUiState = reduce(state.topTrayMenuUiState),
        bottomTrayMenuUiState = reduce(state.bottomTrayMenuUiState),
        combineTrayMenuUiState = reduce(state.combineTrayMenuUiState),
    )

    private fun reduce(menu: TrayMenuUiState): TrayMenuUiState {
        val subItems = (menu.subMenuData as? Outcome.Success)?.data?.getItems() ?: return menu
        return if (menu.selectedSubMenuItem != null && menu.selectedSubMenuItem !in subItems) {
            menu.copy(selectedSubMenuItem = null)
        } else {
            menu
        }
    }
}
