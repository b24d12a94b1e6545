/*
 * Works as a pure function over TrayUiState: each tray is cleaned by its own reduce, and the top
 * tray then also takes its selection from the combined tray.
 */
package app.tray

import app.menu.PlayerOptionsMenuUIModel
import app.model.ItemRef
import app.model.PlayerOptionsModel
import playback.state.Outcome
import playback.state.TrayMenuUiState
import playback.state.TrayUiState

/**
 * Keeps each tray's selection consistent after a click: a sub-menu selection that the shown
 * sub-menu no longer holds is dropped, and the top tray's options menu selects the player option
 * last chosen (the combined tray's sub-menu selection).
 */
object TrayStateReducer {
    /**
     * The combined tray's selection is read from the incoming state, before that tray's own
     * cleanup; a stale item dropped there can still reach select, which ignores it unless the
     * options list holds it.
     */
    fun reduce(state: TrayUiState): TrayUiState = state.copy(
        topTrayMenuUiState = select(reduce(state.topTrayMenuUiState), state.combineTrayMenuUiState.selectedSubMenuItem),
        bottomTrayMenuUiState = reduce(state.bottomTrayMenuUiState),
        combineTrayMenuUiState = reduce(state.combineTrayMenuUiState),
    )

    private fun reduce(menu: TrayMenuUiState): TrayMenuUiState {
        // A menu whose sub-menu has not loaded successfully passes through untouched, with any
        // stale selection left in place.
        val subItems = (menu.subMenuData as? Outcome.Success)?.data?.getItems() ?: return menu
        return if (menu.selectedSubMenuItem != null && menu.selectedSubMenuItem !in subItems) {
            menu.copy(selectedSubMenuItem = null)
        } else {
            menu
        }
    }

    private fun select(menu: TrayMenuUiState, option: ItemRef?): TrayMenuUiState {
        val options = (menu.menuData as? Outcome.Success)?.data as? PlayerOptionsMenuUIModel ?: return menu
        // Example: if the combined tray selected a category item rather than a PlayerOptionsModel,
        // or an option missing from optionList, the top menu comes back unchanged.
        if (option !is PlayerOptionsModel || option !in options.optionList) return menu
        // Both the menu's selectedMenuItem and the loaded model's selectedItem are set, which
        // keeps the two copies in step.
        return menu.copy(selectedMenuItem = option, menuData = Outcome.Success(options.copy(selectedItem = option)))
    }
}
