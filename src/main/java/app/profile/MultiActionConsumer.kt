/*
 * Rx Consumer that picks a callback by function: 0 shows the profile view, 1 clears preferences
 * and signs out on auth failures, and any other value hides contextual education in the player's
 * playback state.
 */
package app.profile

import androidx.lifecycle.ViewModel
import io.reactivex.functions.Consumer

// function selects which of the combined callbacks runs for the given target
internal class MultiActionConsumer<T>(private val target: ViewModel, private val function: Int) : Consumer<T> {

    override fun accept(value: T) {
        when (function) {
            0 -> target.cast<ProfileViewModel>().visibilityEvents.value = ProfileViewModel.Visibility.SHOW
            // Acts only when the error or its direct cause is an AuthFailure; other errors are
            // ignored.
            1 -> (value.cast<Throwable>().takeIf { it is AuthFailure || it.cause is AuthFailure })?.let {
                target.cast<ContentViewModel>().apply {
                    userPreferenceRepository.clear()
                    authProvider.signOut()
                }
            }
            else -> with(target.cast<PlayerViewModel>()) {
                playbackUiState = playbackUiState.copy(
                    contextualEducationUiState = ContextualEducationUiState(
                        visibility = ContextualEducationUiState.Visibility.HIDDEN
                    )
                )
            }
        }
    }
}
