/*
 * Watches a player through a weak reference and turns its state changes into event categories on
 * eventSubject. startTracking resets the counter and subscribes reportEvents to that subject for
 * one PlaybackModel, passing a lambda that stores into lastState. FinalPlayerEventRunnable later
 * reads lastState and eventCounter and sets the counter back to 0.
 */
package app.playback2

import app.model.PlaybackModel
import app.model.PlayerEventModel
import app.player2.PlayerWrapper
import com.google.android.exoplayer2.Player
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class GenericPlayerEventTracker(val playerRef: WeakReference<PlayerWrapper>) {

    /**
     * Written only by the lambda given to reportEvents; it stays null until that lambda runs.
     */
    var lastState: PlayerEventModel? = null
    val eventCounter = AtomicInteger(0)
    val timeUnit: TimeUnit = TimeUnit.MILLISECONDS

    val eventSubject: PublishSubject<PlayerEventModel.EventType.EventCategory> = PublishSubject.create()
    val disposables = CompositeDisposable()

    init {
        val listener = object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
                when (state) {
                    Player.STATE_READY -> when {
                        // Ready at count 0 emits only when play was requested, so a paused ready
                        // state at count 0 emits nothing.
                        eventCounter.get() == 0 && playWhenReady -> {
                            eventSubject.onNext(PlayerEventModel.EventType.EventCategory.EventCategoryA)
                        }
                        eventCounter.get() > 0 -> eventSubject.onNext(PlayerEventModel.EventType.EventCategory.EventCategoryB)
                    }
                    Player.STATE_ENDED -> {
                        // A null lastState is not COMPLETE, so it emits B too.
                        if (lastState?.playbackState != PlayerEventModel.PlaybackState.COMPLETE) {
                            eventSubject.onNext(PlayerEventModel.EventType.EventCategory.EventCategoryB)
                        }
                    }
                }
            }
        }
        // If the player is already gone, no listener is added and the subject never emits.
        playerRef.get()?.addListener(listener)
    }

    /** Reports the player's events for [model] to [onEvent], from the next one on. */
    fun startTracking(model: PlaybackModel, onEvent: (PlayerEventModel, PlaybackModel) -> Unit) {
        // Disposing earlier subscriptions first means a previous model's onEvent gets no further
        // events.
        disposables.clear()
        eventCounter.set(0)
        disposables.add(reportEvents(eventSubject, playerRef, eventCounter, timeUnit, model, onEvent) { lastState = it })
    }
}
