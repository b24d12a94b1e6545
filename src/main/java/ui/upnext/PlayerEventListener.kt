package ui.upnext

import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity
import model.VideoModel
import app.model.PlayerIdModel
import playerview.PlayerViewListener

internal class PlayerEventListener(
    private val activity: BingeVideoPlayerActivity
) : PlayerViewListener {

    override fun onShown(playerID: PlayerIdModel) {
        activity.viewModel.value.apply {

            // Players whose video ID is not a VideoModel are ignored and leave the current video
            // unchanged.
            val videoModel = playerID.videoID as VideoModel? ?: return

            currentVideo.update(videoModel)

        }
    }

    override fun onHidden(playerID: PlayerIdModel) {
    }
}
