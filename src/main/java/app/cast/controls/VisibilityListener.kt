package app.cast.controls

import android.view.View
import playback3.PlaybackFragment
import playback.state.PlaybackMode
import com.google.android.exoplayer2.ui.PlayerControlView

class VisibilityListener(
    val `object`: Any,
    val switch: Int
) : PlayerControlView.VisibilityListener {

    /**
     * The switch picks the role: 0 means the object is a CastControllerView, any other value means
     * a PlaybackFragment. A mismatch throws ClassCastException.
     */
    override fun onVisibilityChange(visibility: Int) {
        when (switch) {
            0 -> {
                val castControllerView = `object` as CastControllerView
                // Hiding uses INVISIBLE, not GONE, so the layout keeps its space while the
                // controls fade.
                if (visibility != View.VISIBLE) {
                    castControllerView.controlSet.positionTextView.visibility = View.INVISIBLE
                    castControllerView.controlSet.durationTextView.visibility = View.INVISIBLE
                    (castControllerView.controlSet.timeBar as? View)?.visibility = View.INVISIBLE
                    castControllerView.controlSet.timeSeparator.visibility = View.INVISIBLE
                }
            }
            else -> {
                val playbackFragment = `object` as PlaybackFragment
                // Only a shown event in KEY_MOMENTS mode updates state, and controlsVisible is
                // never reset here.
                if (visibility == View.VISIBLE &&
                    playbackFragment.playbackViewModel.getPlaybackUiState().playerControlsState == PlaybackMode.KEY_MOMENTS
                ) {
                    // Mark the controls as shown while key moments are active.
                    val playbackViewModel = playbackFragment.playbackViewModel
                    val state = playbackViewModel.getPlaybackUiState()
                    playbackViewModel.updatePlaybackUiState(
                        state.copy(miveVanUiState = state.miveVanUiState.copy(controlsVisible = true))
                    )
                }
            }
        }
    }
}
