/*
 * Rx consumer whose kind picks one of four targets: a profile error handler, the home screen's
 * selected content, an auth session's credentials, or a playback UI state switched to partial
 * visibility.
 */
package app.profile

import io.reactivex.functions.Consumer
import ads.ui.AdUiState
import ads.ui.PlaybackUiViewModel
import app.auth3.AuthSessionManager
import app.home2.HomeViewModel
import au.com.velsarex.network.model.home.Content
import auth2.TokenServiceCredentials

// kind selects which of the handlers below this instance performs
class RequestConsumer(
    private val target: Any,
    private val kind: Int
) : Consumer<Any> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as ProfileViewModel).handleError(value as Throwable)
            1 -> (target as HomeViewModel).selectedContent.setValue(value as Content?)
            2 -> (target as AuthSessionManager).updateCredentials(value as TokenServiceCredentials)
            else -> {
                val viewModel = target as PlaybackUiViewModel
                // Copies the state with only visibility changed, so other fields are kept. The
                // emitted value is ignored.
                viewModel.uiState = viewModel.uiState.copy(visibility = AdUiState.Visibility.PARTIAL)
            }
        }
    }
}
