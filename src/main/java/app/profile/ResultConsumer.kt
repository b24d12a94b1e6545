package app.profile

import app.playback.PlaybackStateHolder
import app.player.PlayerViewModel
import app.playback.ProfileManager as UserPreferenceRepository
import app.tokens.CredentialsException
import app.tokens.ServiceCallback
import au.com.velsarex.network.model.Profile
import playback.media.MediaInfo
import playback.state.ControlsState
import playback.state.PlaybackMode
import io.reactivex.functions.Consumer as d_2

/**
 * Handles a received value in the way selected by [kind].
 */
class ResultConsumer(private val target: Any, private val kind: Int) : d_2<Any> {
    /**
     * Kinds 0 and 2 cast the value to a list of profiles unchecked; a wrong element type fails
     * only when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val viewModel = target as ProfileViewModel
                viewModel.profilesLiveData.value = value as List<Profile>
            }
            1 -> {
                val callback = target as ServiceCallback<*, CredentialsException>
                // The cause is wrapped so callers receive a CredentialsException.
                callback.onError(CredentialsException(value as Throwable))
            }
            2 -> {
                val repository = target as UserPreferenceRepository
                val profiles = value as List<Profile>
                repository.setProfiles(profiles)
                val selectedId = repository.getCurrentProfileId()
                // An empty id means no selection; then the stored selection is left alone.
                if (selectedId.isNotEmpty()) {
                    // Clears the selection to null when the saved id is absent from the new list.
                    repository.setCurrentProfile(profiles.firstOrNull { it.id == selectedId })
                }
            }
            3 -> {
                val viewModel = target as PlayerViewModel
                // First step shows metadata and controls in prolonged-pause mode; a second step
                // hides the controls; a third disposes the timer.
                if (viewModel.currentUiState().mode == PlaybackMode.DEFAULT) {
                    viewModel.uiState.value = viewModel.currentUiState().copy(
                        controls = viewModel.currentUiState().controls.copy(
                            controlsVisibility = ControlsState.ControlsVisibility.METADATA_AND_CONTROLS
                        ),
                        mode = PlaybackMode.PROLONGED_PAUSE
                    )
                } else if (viewModel.currentUiState().controls.controlsVisibility ==
                    ControlsState.ControlsVisibility.METADATA_AND_CONTROLS
                ) {
                    viewModel.uiState.value = viewModel.currentUiState().copy(
                        controls = viewModel.currentUiState().controls.copy(
                            controlsVisibility = ControlsState.ControlsVisibility.METADATA
                        )
                    )
                } else {
                    viewModel.prolongedPauseDisposable?.c()
                }
            }
            else -> {
                val holder = target as PlaybackStateHolder
                // Replaces only the media info and keeps the rest of the current state.
                holder.updateState(holder.currentState().copy(mediaInfo = value as MediaInfo))
            }
        }
    }
}
