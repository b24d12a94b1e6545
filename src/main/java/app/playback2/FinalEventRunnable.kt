/*
 * When run, turns the tracker's last state into an EventCategoryC event at position 0, hands it to
 * the callback and resets the counter to 0; with no last state nothing is reported and the counter
 * is left unchanged.
 */
package app.playback2

import app.model.PlaybackModel
import app.model.PlayerEventModel
import io.reactivex.functions.Action

class FinalEventRunnable(
    private val tracker: PlayerEventTracker,
    private val callback: (PlayerEventModel, PlaybackModel) -> Unit,
    private val playbackModel: PlaybackModel
) : Action {
    override fun run() {
        val finalModel =
            tracker.lastState?.let { lastState ->
                val number = tracker.eventCounter.incrementAndGet()
                val playbackState = lastState.playbackState

                lastState.copy(
                    eventType = PlayerEventModel.EventType.EventCategory.EventCategoryC,
                    eventNumber = number,
                    playbackState = playbackState,
                    position = 0
                )
            }
        finalModel?.let {
            callback(it, playbackModel)
            tracker.eventCounter.set(0)
        }
    }
}
