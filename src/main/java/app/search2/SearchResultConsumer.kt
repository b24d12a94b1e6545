/*
 * Writes the cast receiver's caption options into the player view model's status, keeping the rest
 * of the status as it was.
 */
package app.search2

import app.model.CloseCaptionOption
import app.player.state.PlayerViewModel
import io.reactivex.functions.Consumer

/**
 * Takes a cast session's updates for the player's captions tray: kind 1 is the caption options
 * that the cast receiver offers.
 */
class SearchResultConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        // Every kind takes the else branch, so the target must be a PlayerViewModel and the value
        // a list, whatever kind is passed.
        when (kind) {
            else -> {
                val viewModel = target as PlayerViewModel
                viewModel.updatePlayerStatus(
                    viewModel.getPlayerStatus().copy(closedCaptionsOptionsList = value as List<CloseCaptionOption>)
                )
            }
        }
    }
}
