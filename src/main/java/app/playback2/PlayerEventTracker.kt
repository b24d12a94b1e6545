package app.playback2

import app.model.PlayerEventModel
import app.player2.PlayerWrapper
import hc.g1_2
import hc.o_2
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds the player weakly, so the tracker does not keep it alive; if it is already gone no
 * listener is added.
 */
class PlayerEventTracker(val playerRef: WeakReference<PlayerWrapper>) {

    /**
     * Last event state, read by FinalEventRunnable to build the Final event; null means no Final
     * is sent.
     */
    var lastState: PlayerEventModel? = null
    val eventCounter = AtomicInteger(0)
    val timeUnit: TimeUnit = TimeUnit.MILLISECONDS

    val eventSubject: pj.b_2<PlayerEventModel.EventType> = pj.b_2()
    val disposables = ti.a_2()

    init {
        val listener = object : g1_2.c_2() {
            override fun i0(state: Int, playWhenReady: Boolean) {
                when (state) {
                    //STATE_READY
                    3 -> when {
                        // Start is emitted only for the first ready state while playback is
                        // requested; later ready states emit Progress.
                        eventCounter.get() == 0 && playWhenReady -> {
                            eventSubject.e(PlayerEventModel.EventType.Generic.Start.instance)
                        }
                        // A ready state with counter 0 and playWhenReady false emits nothing.
                        eventCounter.get() > 0 -> eventSubject.e(PlayerEventModel.EventType.Generic.Progress.instance)
                    }
                    //STATE_ENDED
                    4 -> {
                        // Ending sends one more Progress unless the last state is already
                        // COMPLETE, so completion is not reported twice.
                        if (lastState?.playbackState != PlayerEventModel.PlaybackState.COMPLETE) {
                            eventSubject.e(PlayerEventModel.EventType.Generic.Progress.instance)
                        }
                    }
                }
            }

            override fun C(error: o_2) {
                eventSubject.e(PlayerEventModel.EventType.Generic.Error.instance)
                // After emitting Error, all held subscriptions are disposed, so no further
                // scheduled events follow.
                disposables.e()
            }
        }
        playerRef.get()?.addListener(listener)
    }
}
