/*
 * Describes one player event as plain data: its kind, the playback state, and the position,
 * duration and live-edge figures; unlike its neighbours it is not Parcelable.
 */
package app.model

import java.util.concurrent.TimeUnit

data class PlayerEventModel(val eventType: EventType,
                            val playbackState: PlaybackState,
                            val eventNumber: Int,
                            val position: Int,
                            val liveEdgeOffset: Long,
                            val duration: Int,
                            val timeUnit: TimeUnit,
                            val isOnLiveEdge: Boolean) {
    /**
     * a closed hierarchy, so a when over an event type can be checked against the four categories
     * and two subtypes without an else branch
     */
    sealed class EventType {
        sealed class EventCategory : EventType() {
            object EventCategoryA: EventCategory()
            object EventCategoryB : EventCategory()
            object EventCategoryC : EventCategory()
            object EventCategoryD : EventCategory()
        }
        sealed class EventSubtype : EventType() {
            object EventSubtypeA : EventSubtype()
            object EventSubtypeB : EventSubtype()
        }
    }

    enum class PlaybackState {
        PLAYING,
        PAUSE,
        COMPLETE
    }
}
