/*
 * Holds the player UI state in LiveData, swaps in a new tray state on request, and reads the state
 * or its tray part, defaulting to PlayerUiState() until a value is set.
 */
package app.player.state

import androidx.lifecycle.MutableLiveData
import app.cast.CastSession
import data.ContentRepository
import app.playback2.CountdownTimer
import playback.state.PlayerUiState
import playback.state.TrayUiState
import io.reactivex.disposables.CompositeDisposable

class PlayerViewModel(
    val captionsPreferences: ContentRepository?,
    val listener: CountdownTimer?,
    val castRepository: CastSession?
) {
    lateinit var disposables: CompositeDisposable
    /**
     * Must be assigned before any method here is called, or access throws.
     */
    lateinit var playerUiStateData: MutableLiveData<PlayerUiState>
    fun updatePlayerStatus(status: TrayUiState) {
        val newState = getPlayerUiState().copy(trayUiState = status)
        // Skipping an equal state keeps observers from being notified again when nothing changed.
        if (playerUiStateData.value != newState) {
            playerUiStateData.value = newState
        }
    }

    fun getPlayerUiState(): PlayerUiState {
        return (playerUiStateData.value ?: PlayerUiState())
    }

    /**
     * Falls back to the tray state of PlayerUiState() when nothing has been posted yet.
     */
    fun getPlayerStatus(): TrayUiState {
        return getPlayerUiState().trayUiState
    }
}
