/*
 * Routes LiveData emissions to one of three handlers picked by `kind`. Kind 0 forwards a genre
 * into a GenreViewModel trigger. Kind 1 renders splash startup results. Kind 2 syncs the video
 * player's two trays with the view state. `target` is cast separately for each kind, so pairing a
 * kind with the wrong target throws ClassCastException on the first emission, and any other kind
 * throws UnsupportedOperationException.
 */
package app.genre

import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer

import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content

import java.io.IOException

import app.ui2.Result2
import app.ui2.TextStyles

import playback.state.PlayerViewState

import app.splash.LoadedSignalAction
import app.splash.SplashFragment

import app.di4.StartupEvent

import app.core.BaseApp

import app.auth.AuthFailure

import player.multiview.VideoPlayerFragment

/**
 * Observer that runs one of several bodies, chosen by [kind], against [target].
 */
class DispatchingObserver(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                // A null Content passes straight through, which sets the trigger value to null.
                val viewModel = target as GenreViewModel
                val genre = it as Content?
                viewModel.loadTriggerLiveData.value = genre
            }

            1 -> {
                val fragment = target as SplashFragment
                // A null result matches none of the branches below, so that emission is ignored.
                val result = it as Result2<*>?
                when {
                    // Success data must be a StartupEvent; any other payload throws
                    // ClassCastException here.
                    result is Result2.Success -> fragment.handleStartupEvent(result.data as StartupEvent)
                    // Loading only hides an error layout that is already shown; nothing else
                    // changes on screen.
                    result == Result2.Loading -> fragment.binding.layoutSplashError.apply {
                        visibility = View.GONE
                    }
                    result is Result2.Error -> {
                        // An auth failure counts whether it is the error itself or its direct
                        // cause; one nested deeper falls through to the generic error path.
                        val isAuthError = result.error is AuthFailure || result.error.cause is AuthFailure
                        if (isAuthError) {
                            // Instead of showing the error layout, startup re-enters as Loading
                            // and a short toast reports the token problem.
                            fragment.handleStartupEvent(StartupEvent.Loading)
                            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_auth_token), Toast.LENGTH_SHORT).show()
                        } else {
                            // An IOException while the network reports as available means an
                            // invalid response, and one while offline means no network; any other
                            // error gives the unknown message.
                            val errorMessage = fragment.requireContext().getString(
                                when (result.error) {
                                    is IOException -> if (TextStyles.isNetworkAvailable(BaseApp.instance)) R.string.error_invalid_response else R.string.error_no_network_generic
                                    else -> R.string.error_unknown_generic
                                }
                            )
                            val errorTitle = fragment.getString(R.string.search_page_down_title_text)
                            val retryText = fragment.getString(R.string.retry)
                            fragment.binding.layoutSplashError.showError(errorTitle, errorMessage, retryText, LoadedSignalAction(fragment))
                        }
                    }
                }
            }

            2 -> {
                val fragment = target as VideoPlayerFragment
                val viewState = it as PlayerViewState
                // Each tray is toggled only when its current visibility disagrees with the state,
                // so repeated identical states do not run show or hide again.
                if (viewState.bottomTrayShown) {
                    if (!(fragment.binding.videoPlayerBottomTray.visibility == View.VISIBLE)) {
                        fragment.binding.videoPlayerBottomTray.show()
                    }
                } else {
                    if (fragment.binding.videoPlayerBottomTray.visibility == View.VISIBLE) {
                        fragment.binding.videoPlayerBottomTray.hide()
                    }
                }
                if (viewState.topTrayShown) {
                    if (!(fragment.binding.videoPlayerTopTray.visibility == View.VISIBLE)) {
                        fragment.binding.videoPlayerTopTray.show()
                    }
                }
                if (!viewState.topTrayShown) {
                    if (fragment.binding.videoPlayerTopTray.visibility == View.VISIBLE) {
                        fragment.binding.videoPlayerTopTray.hide()
                    }
                }
            }

            else -> {
                // The playback fragment's player state (3) and the up-next countdown (4) stand in
                // DispatchingObserverInternals.kt, kept out: nothing observes with those kinds yet.
                throw UnsupportedOperationException("DispatchingObserver kind $kind")
            }
        }
    }
}
