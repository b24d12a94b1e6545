/*
 * For each player state it reads the host's view state and writes back a copy whose
 * bottomTrayShown tells whether the player is ready and paused.
 */
package player.multiview

import androidx.lifecycle.Observer
import app.player2.PlayerState

/**
 * The bottom tray comes up while the player is paused and goes while it plays.
 */
internal class SheetStateObserver(private val host: VideoPlayerFragment) : Observer<PlayerState> {
    override fun onChanged(state: PlayerState) {
        val viewModel = host.viewModel
        // Any other state leaves the view state untouched, so the tray keeps whatever it last had.
        if (state.isReadyAndPaused || state.isReadyAndPlaying) {
            viewModel.setViewState(viewModel.getViewState().copy(bottomTrayShown = state.isReadyAndPaused))
        }
    }
}
