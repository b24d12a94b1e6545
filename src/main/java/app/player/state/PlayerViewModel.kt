package app.player.state

import androidx.lifecycle.MutableLiveData
import app.cast.CastSession
import data.ContentRepository
import data.CountdownTimer
import playback.state.PlayerUiState
import playback.state.TrayUiState
import rx.CompositeDisposable

/**
 * Holds the same update logic as PlayerUiStateHolder; changes to one should be mirrored in the
 * other.
 */
class PlayerViewModel(
    private val playerRepository: ContentRepository,
    private val settingsRepository: CountdownTimer,
    private val analyticsTracker: CastSession
) {
    private lateinit var disposables: CompositeDisposable
    private lateinit var playerUiStateData: MutableLiveData<PlayerUiState>
    fun updatePlayerStatus(status: TrayUiState) {
        val newState = getPlayerUiState().copy(trayUiState = status)
        // The comparison uses equals, so only a real change in state triggers observers.
        if (playerUiStateData.value != newState) {
            playerUiStateData.value = newState
        }
    }

    fun getPlayerUiState(): PlayerUiState {
        return (playerUiStateData.value ?: PlayerUiState(0))
    }

    /**
     * Falls back to the tray state of PlayerUiState(0) when nothing has been posted yet.
     */
    fun getPlayerStatus(): TrayUiState {
        return getPlayerUiState().trayUiState
    }
}
