/*
 * Consumes an Rx value by kind, casting target to what each branch needs: 0 and 2 store a profile
 * list, 1 reports a credentials error, 3 steps the prolonged-pause UI, and any other kind sets the
 * caption option.
 */
package app.profile

import app.player.PlayerViewModel
import app.playback.ProfileManager as UserPreferenceRepository
import app.tokens.CredentialsException
import app.tokens.ServiceCallback
import au.com.velsarex.network.model.Profile
import app.model.CloseCaptionOption
import playback.state.ProlongedPauseUiState as ControlsState
import playback.state.PlaybackMode
import io.reactivex.functions.Consumer

/**
 * Handles a received value in the way selected by [kind].
 */
class ResultConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val viewModel = target as ProfileViewModel
                viewModel.profilesLiveData.value = value as List<Profile>
            }
            1 -> {
                val callback = target as ServiceCallback<*, CredentialsException>
                // The Throwable is wrapped, so the callback always receives a
                // CredentialsException.
                callback.onError(CredentialsException(value as Throwable))
            }
            2 -> {
                val repository = target as UserPreferenceRepository
                val profiles = value as List<Profile>
                repository.setProfiles(profiles)
                val selectedId = repository.getCurrentProfileId()
                // An empty stored id leaves the current profile as it was; otherwise it is
                // re-picked from the new list and becomes null if that id is no longer present.
                if (selectedId.isNotEmpty()) {
                    repository.setCurrentProfile(profiles.firstOrNull { it.id == selectedId })
                }
            }
            3 -> {
                val viewModel = target as PlayerViewModel
                // Each call advances one step: DEFAULT goes to PROLONGED_PAUSE with metadata and
                // controls, the next call hides the controls and leaves the metadata, and a call
                // after that disposes prolongedPauseDisposable.
                if (viewModel.currentUiState().playerControlsState == PlaybackMode.DEFAULT) {
                    // copy keeps every other field of the UI state and of the pause state.
                    viewModel.uiState.value = viewModel.currentUiState().copy(
                        prolongedPauseUiState = viewModel.currentUiState().prolongedPauseUiState.copy(
                            controlsVisibility = ControlsState.ControlsVisibility.METADATA_AND_CONTROLS
                        ),
                        playerControlsState = PlaybackMode.PROLONGED_PAUSE
                    )
                } else if (viewModel.currentUiState().prolongedPauseUiState.controlsVisibility ==
                    ControlsState.ControlsVisibility.METADATA_AND_CONTROLS
                ) {
                    // This branch does not check the mode, so it applies whenever the mode is not
                    // DEFAULT and both metadata and controls show.
                    viewModel.uiState.value = viewModel.currentUiState().copy(
                        prolongedPauseUiState = viewModel.currentUiState().prolongedPauseUiState.copy(
                            controlsVisibility = ControlsState.ControlsVisibility.METADATA
                        )
                    )
                } else {
                    viewModel.prolongedPauseDisposable?.dispose()
                }
            }
            else -> {
                val holder = target as app.player.state.PlayerViewModel
                // Replaces only the caption option the cast receiver selected and keeps the rest
                // of the tray state.
                holder.updatePlayerStatus(holder.getPlayerStatus().copy(selectedClosedCaptionsOption = value as CloseCaptionOption))
            }
        }
    }
}
