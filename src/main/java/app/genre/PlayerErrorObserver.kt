/*
 * Handles two LiveData streams, chosen by `kind`. Kind 0 reloads a GenreViewModel with its
 * selected genre on every emission. Any other kind drives a PlaybackFragment's error display. A
 * null Throwable restores the player view and its controller, while a non-null one stops playback,
 * hides the player UI, builds diagnostics, composes an error card and finally marks the session
 * screen state as ERROR.
 */
package app.genre

import android.view.View
import androidx.appcompat.widget.o_2
import androidx.lifecycle.Observer

import app.classification.ErrorListener

import player.diagnostics.PlayerDiagnostics
import app.errors.ErrorDisplayMode
import app.helpers.LayoutHelpers

import playback3.PlaybackFragment
import app.playback.PlayerScreenState
import playback3.TrackLabelsComposable

/** Observer that runs one of two bodies, chosen by [kind], against [target]. */
class PlayerErrorObserver(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val viewModel = target as GenreViewModel
                val flag = it as Boolean?
                viewModel.loadTrigger.l(viewModel.selectedGenre.value)
            }
            else -> {
                val fragment = target as PlaybackFragment
                val error = it as Throwable?
                val binding = fragment.binding

                // Null means the error has cleared. Only the error text and button are hidden
                // before the player and controller come back; the up-next and progress views
                // hidden on error stay as they are.
                if (error == null) {
                    binding.videoErrorTextView.visibility = View.GONE
                    binding.errorCtaButton.visibility = View.GONE
                    binding.videoPlayerView.useController = true
                    binding.videoPlayerView.visibility = View.VISIBLE
                } else {
                    // Hide standard player controls
                    (fragment.errorListener.value as ErrorListener).onError(error)
                    // Stop runs only if the controller currently holds a player, after the error
                    // listener has been notified.
                    fragment.playerController.player?.stop()
                    binding.videoPlayerView.visibility = View.GONE
                    binding.videoPlayerView.useController = false
                    binding.videoProgressBar.visibility = View.GONE

                    // Show error view and hide other views
                    binding.videoErrorTextView.visibility = View.VISIBLE
                    binding.videoPlayerUpNext.visibility = View.GONE

                    val errorInfo = fragment.playbackViewModel.toDrmError(error)
                    val videoInfo = fragment.videoViewModel.findVideo(fragment.videoId, LayoutHelpers.currentConfig())
                    // Diagnostics use the live player only when the video is found for the current
                    // config; otherwise an empty PlayerDiagnostics is used.
                    val diagnostics = videoInfo?.let { PlayerDiagnostics.create(fragment.playerController.player, it) } ?: PlayerDiagnostics()
                    val errorMode = if (fragment.videoViewModel.errorConfig().simpleErrors) ErrorDisplayMode.SIMPLE else ErrorDisplayMode.DIAGNOSTICS
                    com.adobe.marketing.mobile.edge.identity.c_2.y(
                        fragment.binding.cardComposeView,
                        o_2.z(-985554244, TrackLabelsComposable(fragment, errorInfo, diagnostics, errorMode), true)
                    )
                    // The screen state is set last, after the error card has been composed.
                    fragment.playbackViewModel.sessionState.screenState = PlayerScreenState.ERROR
                }
            }
        }
    }
}
