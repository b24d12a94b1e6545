/*
 * Works as a function of a content model: each call hands that content's id to the host view
 * model's playVideo.
 */
package player.multiview

import app.model.VideoContentModel

/**
 * A related video chosen in the bottom tray: it plays in the selected player.
 */
internal class ContentClickHandler(private val host: VideoPlayerFragment) : (VideoContentModel) -> Unit {
    override fun invoke(content: VideoContentModel) {
        host.viewModel.playVideo(content.id)
    }
}
