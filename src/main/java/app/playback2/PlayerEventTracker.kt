/*
 * Tracks one player through a weak reference, turning state changes and errors into event types on
 * eventSubject and merging in periodic EventCategoryB ticks for the tracked PlaybackModel.
 * startTracking drops earlier subscriptions, resets eventCounter and hands the merged stream to
 * reportEvents, whose lambda keeps lastState current. FinalEventRunnable reads lastState and
 * eventCounter afterwards and resets the counter. An error stops reporting until startTracking is
 * called again.
 */
package app.playback2

import app.model.PlaybackModel
import app.model.PlayerEventModel
import app.player2.PlayerWrapper
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class PlayerEventTracker(val playerRef: WeakReference<PlayerWrapper>) {

    var lastState: PlayerEventModel? = null
    val eventCounter = AtomicInteger(0)
    val timeUnit: TimeUnit = TimeUnit.MILLISECONDS

    val eventSubject: PublishSubject<PlayerEventModel.EventType> = PublishSubject.create()
    val disposables = CompositeDisposable()

    init {
        val listener = object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
                when (state) {
                    Player.STATE_READY -> when {
                        // Count 0 with play not requested falls through, so nothing is emitted.
                        eventCounter.get() == 0 && playWhenReady -> {
                            eventSubject.onNext(PlayerEventModel.EventType.EventCategory.EventCategoryA)
                        }
                        eventCounter.get() > 0 -> eventSubject.onNext(PlayerEventModel.EventType.EventCategory.EventCategoryB)
                    }
                    Player.STATE_ENDED -> {
                        // Skipped when the last stored state is already COMPLETE; a null lastState
                        // still emits.
                        if (lastState?.playbackState != PlayerEventModel.PlaybackState.COMPLETE) {
                            eventSubject.onNext(PlayerEventModel.EventType.EventCategory.EventCategoryB)
                        }
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                // D goes out before clearing so the live subscription can still report it;
                // clearing also stops the interval ticks.
                eventSubject.onNext(PlayerEventModel.EventType.EventCategory.EventCategoryD)
                disposables.clear()
            }
        }
        playerRef.get()?.addListener(listener)
    }

    /** Reports the player's events for [model] to [onEvent], from the next one on, and a period event at the play result's interval. */
    fun startTracking(model: PlaybackModel, onEvent: (PlayerEventModel, PlaybackModel) -> Unit) {
        // Also disposes the previous model's interval timer.
        disposables.clear()
        eventCounter.set(0)
        // Converted to milliseconds to match timeUnit.
        val interval = model.videoModel.playerEventInterval.toMillis()
        // Zero or negative gives no ticks; 30000 ms gives B on the main thread at 30 s, 60 s and
        // so on, the first after one full interval.
        val periods: Observable<PlayerEventModel.EventType> = if (interval <= 0) Observable.empty() else Observable.interval(interval, interval, timeUnit, AndroidSchedulers.mainThread()).map { PlayerEventModel.EventType.EventCategory.EventCategoryB }
        disposables.add(reportEvents(eventSubject.mergeWith(periods), playerRef, eventCounter, timeUnit, model, onEvent) { lastState = it })
    }
}
