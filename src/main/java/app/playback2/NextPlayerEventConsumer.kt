package app.playback2

import app.model.PlaybackModel
import app.model.PlayerEventModel

/**
 * Forwards each event to the callback together with the fixed playback model.
 */
class NextPlayerEventConsumer(
    private val playbackModel: PlaybackModel,
    private val callback: (PlayerEventModel, PlaybackModel) -> Unit
) : vi.d_2<PlayerEventModel> {
    override fun accept(t: PlayerEventModel) {
        callback(t, playbackModel)
    }
}
