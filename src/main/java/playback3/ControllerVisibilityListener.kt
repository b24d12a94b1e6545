package playback3

import com.google.android.exoplayer2.ui.PlayerControlView

/**
 * Tells the view model whether the controls are visible: View.VISIBLE is 0.
 */
class ControllerVisibilityListener(private val fragment: PlaybackFragment) : PlayerControlView.VisibilityListener {
    override fun onVisibilityChange(visibility: Int) {
        fragment.playbackViewModel.updatePlaybackState(visibility == 0)
    }
}
