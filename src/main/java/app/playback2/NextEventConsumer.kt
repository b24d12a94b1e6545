/*
 * Passes each received event on to the callback, paired with the PlaybackModel given at
 * construction.
 */
package app.playback2

import app.model.PlaybackModel
import app.model.PlayerEventModel
import io.reactivex.functions.Consumer

class NextEventConsumer(
    private val playbackModel: PlaybackModel,
    private val callback: (PlayerEventModel, PlaybackModel) -> Unit
) : Consumer<PlayerEventModel> {
    override fun accept(t: PlayerEventModel) {
        callback(t, playbackModel)
    }
}
