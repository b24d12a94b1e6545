package app.playback2

import app.model.PlayerEventModel
import app.player2.PlayerWrapper
import hc.g1_2
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Same ready/ended rules as PlayerEventTracker, but errors are not handled and subscriptions are
 * not disposed here.
 */
class GenericPlayerEventTracker(val playerRef: WeakReference<PlayerWrapper>) {

    var lastState: PlayerEventModel? = null
    val eventCounter = AtomicInteger(0)
    val timeUnit: TimeUnit = TimeUnit.MILLISECONDS

    val eventSubject: pj.b_2<PlayerEventModel.EventType.Generic> = pj.b_2()
    val disposables = ti.a_2()

    init {
        val listener = object : g1_2.c_2() {
            override fun i0(state: Int, playWhenReady: Boolean) {
                when (state) {
                    //STATE_READY
                    3 -> when {
                        // Start only on the first ready state with playback requested; later ready
                        // states give Progress.
                        eventCounter.get() == 0 && playWhenReady -> {
                            eventSubject.e(PlayerEventModel.EventType.Generic.Start.instance)
                        }
                        eventCounter.get() > 0 -> eventSubject.e(PlayerEventModel.EventType.Generic.Progress.instance)
                    }
                    //STATE_ENDED
                    4 -> {
                        // Skips the extra Progress at end when the last state is already COMPLETE.
                        if (lastState?.playbackState != PlayerEventModel.PlaybackState.COMPLETE) {
                            eventSubject.e(PlayerEventModel.EventType.Generic.Progress.instance)
                        }
                    }
                }
            }
        }
        // If the weak reference is already cleared, the tracker never receives player events.
        playerRef.get()?.addListener(listener)
    }
}
