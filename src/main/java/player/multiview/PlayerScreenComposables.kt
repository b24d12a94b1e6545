/*
 * Each composable renders one Text taken from its argument: the playback's content title, the
 * video id's label, or the upcoming content's title. They keep no state, so what they show comes
 * only from what the caller passes.
 */
package player.multiview

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.classification.UpNextUiModel
import app.model.PlaybackModel
import app.model.StartDelayModel
import app.model.VideoId

/** The tray's place for the playing video: its title. */
@Composable
fun TrayPlaceholder(asset: PlaybackModel) {
    Text(asset.contentModel.title)
}

/** The HUD's tile for a video: its label. */
@Composable
fun HudTile(videoId: VideoId, delay: StartDelayModel) {
    Text(videoId.label)
}

/** The Up Next overlay: the next video's title. */
@Composable
fun UpNextOverlay(metaData: UpNextUiModel) {
    Text(metaData.nextVideo.nextContent.title)
}
