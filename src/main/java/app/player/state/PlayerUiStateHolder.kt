/*
 * Keeps a player UI state in LiveData and replaces only its tray part, publishing a new state only
 * when it differs from the current one.
 */
package app.player.state

import androidx.lifecycle.MutableLiveData
import data.PlaybackRepository
import playback.state.PlayerUiState
import playback.state.TrayUiState

class PlayerUiStateHolder(val repository: PlaybackRepository?) {
    /**
     * Must be assigned before either method runs; reading it unset throws.
     */
    lateinit var playerUiStateData: MutableLiveData<PlayerUiState>
    fun updatePlayerStatus(status: TrayUiState) {
        // Before any value is set, the copy is built from PlayerUiState().
        val newState = getPlayerUiState().copy(trayUiState = status)
        if (playerUiStateData.value != newState) {
            playerUiStateData.value = newState
        }
    }

    fun getPlayerUiState(): PlayerUiState {
        return (playerUiStateData.value ?: PlayerUiState())
    }
}
