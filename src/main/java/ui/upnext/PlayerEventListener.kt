/*
 * Passes the video of a newly shown player to the view model's currentVideo. Hiding a player
 * changes nothing.
 */
package ui.upnext

import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity
import app.model.VideoModel
import app.model.PlayerIDModel
import app.classification.PlaybackVisibilityListener

internal class PlayerEventListener(
    private val activity: BingeVideoPlayerActivity
) : PlaybackVisibilityListener {

    override fun onShown(playerID: PlayerIDModel) {
        activity.viewModel.apply {

            // An ID that is not a VideoModel is ignored, and currentVideo keeps its previous
            // value.
            val videoModel = playerID.videoID as? VideoModel ?: return

            currentVideo.update(videoModel)

        }
    }

    override fun onHidden(playerID: PlayerIDModel) {
    }
}
