/*
 * Applies video quality choices to the tray state in a shared LiveData and saves them through
 * QualityPreferences, then notifies the listener. selectPreferredQuality resolves the saved
 * setting against the available qualities before calling setQuality.
 */
package app.player.state

import androidx.lifecycle.MutableLiveData
import app.model.QualityMapper
import app.model.QualityOption
import app.model.UiEvent
import playback.state.PlayerUiState
import playback.state.TrayUiState
import app.playback2.CountdownTimer
import app.playback2.QualityPreferences
import io.reactivex.disposables.CompositeDisposable

class VideoQualityController(
    val qualitySource: QualityPreferences?,
    val listener: CountdownTimer?,
) {
    lateinit var playerUiStateData: MutableLiveData<PlayerUiState>
    lateinit var disposables: CompositeDisposable

    /**
     * Without qualitySource nothing happens, not even the state change; otherwise the state is
     * updated, the choice is saved and the listener is notified, in that order.
     */
    fun setQuality(quality: QualityOption) {
        qualitySource ?: return
        updatePlayerState(getUiState().trayUiState.copy(selectedQualityOption = quality))
        qualitySource.setQuality(QualityMapper.toSetting(quality))
        listener?.let {
            it.onEvent(UiEvent.QualityOption(quality.name))
        }
    }

    fun selectPreferredQuality(qualities: List<QualityOption>) {
        val source = qualitySource ?: return
        // A saved quality that is not offered is replaced by the first one offered, and an empty
        // list falls back to SD.
        val preferredQuality = QualityMapper.fromSetting(source.getQuality()).let {
            if (qualities.contains(it)) it else qualities.firstOrNull()
        }
        setQuality(preferredQuality ?: QualityOption.SD)
    }

    fun getUiState(): PlayerUiState = playerUiStateData.value ?: PlayerUiState()

    fun updatePlayerState(updatedTrayUiState: TrayUiState) {
        val newUiState = getUiState().copy(trayUiState = updatedTrayUiState)
        // Skips writing an equal state so observers are not notified twice.
        if (playerUiStateData.value != newUiState) playerUiStateData.value = newUiState
    }
}
