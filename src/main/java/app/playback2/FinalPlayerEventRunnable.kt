/*
 * When run, copies the generic tracker's last state as an EventCategoryC event at position 0,
 * reports it with the fixed PlaybackModel and then zeroes the counter; without a last state it
 * does nothing.
 */
package app.playback2

import app.model.PlaybackModel
import app.model.PlayerEventModel
import io.reactivex.functions.Action

class FinalPlayerEventRunnable(
    private val tracker: GenericPlayerEventTracker,
    private val callback: (PlayerEventModel, PlaybackModel) -> Unit,
    private val playbackModel: PlaybackModel
) : Action {
    override fun run() {
        val finalModel = tracker.lastState?.let { lastState ->
            val number = tracker.eventCounter.get()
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
