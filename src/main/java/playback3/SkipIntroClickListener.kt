package playback3

import android.view.View
import au.com.velsarex.widgets.core.StmButton
import app.model.MarkerModel
import util.DefaultContentViewHolderFactory

class SkipIntroClickListener(private val fragment: PlaybackFragment, private val data: MarkerModel, private val skipIntro: StmButton) : View.OnClickListener {
    override fun onClick(view: View) {
        val controller = fragment.playerController
        // The intro marker's end time is compared with the current position.
        val markerTime = data.endTimeMs
        if (controller.player != null) {
            val currentPosition = controller.currentPosition
            // Seeks only when a player exists; the smaller of the two positions is used.
            controller.seekTo(Math.min(currentPosition, markerTime))
        }
        // The button is hidden even when no seek happened.
        skipIntro.visibility = View.GONE
        DefaultContentViewHolderFactory.getPlayerControls(fragment.binding.videoPlayerView)?.let {
            if (it.e()) {
                // Focus moves to the player controls so that it isn't left on the now-hidden
                // button.
                DefaultContentViewHolderFactory.getPlayerControls(fragment.binding.videoPlayerView)?.requestFocus()
            }
        }
    }
}
