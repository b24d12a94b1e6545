package app.playback2

import app.model.PlaybackModel
import app.model.PlayerEventModel

/**
 * Forwards each emitted event to the callback, paired with the playback model fixed at
 * construction.
 */
class NextEventConsumer(
    private val playbackModel: PlaybackModel,
    private val callback: (PlayerEventModel, PlaybackModel) -> Unit
) : vi.d_2<PlayerEventModel> {
    override fun accept(t: PlayerEventModel) {
        callback(t, playbackModel)
    }
}
