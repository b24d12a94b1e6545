package playback3

import android.view.View
import com.google.android.exoplayer2.ui.PlayerControlView

/**
 * Tells the view model whether the controls are visible.
 */
class ControllerVisibilityListener(private val fragment: PlaybackFragment) : PlayerControlView.VisibilityListener {
    override fun onVisibilityChange(visibility: Int) {
        fragment.playbackViewModel.updatePlaybackState(visibility == View.VISIBLE)
    }
}
