/*
 * Hands every accepted event to callback together with the PlaybackModel fixed when this consumer
 * was built.
 */
package app.playback2

import app.model.PlaybackModel
import app.model.PlayerEventModel
import io.reactivex.functions.Consumer

class NextPlayerEventConsumer(
    private val playbackModel: PlaybackModel,
    private val callback: (PlayerEventModel, PlaybackModel) -> Unit
) : Consumer<PlayerEventModel> {
    override fun accept(t: PlayerEventModel) {
        callback(t, playbackModel)
    }
}
