package playback3

import android.view.View
import au.com.velsarex.widgets.core.StmButton
import app.model.MarkerModel
import player.ui.DefaultContentViewHolderFactory

class SkipIntroClickListener(private val fragment: PlaybackFragment, private val data: MarkerModel, private val skipIntro: StmButton) : View.OnClickListener {
    override fun onClick(view: View) {
        val controller = fragment.playerController
        // Play goes on from the marker's end, at most the video's end.
        val markerTime = data.endTimeMS.toLong()
        if (controller.player != null) {
            // Seeks only when a player exists.
            controller.seekTo(Math.min(controller.duration, markerTime))
        }
        // The button is hidden even when no seek happened.
        skipIntro.visibility = View.GONE
        DefaultContentViewHolderFactory.getControlView(fragment.binding.videoPlayerView)?.let {
            if (it.isVisible) {
                // Focus moves to the player controls so that it isn't left on the now-hidden
                // button.
                it.requestFocus()
            }
        }
    }
}
