/*
 * Repeating tick timer that runs its listeners on a Looper thread. start posts tickTask after
 * intervalMillis. Each tick reports the clock's delta to every listener, then restarts the clock
 * and reposts itself only while running is still true. stop clears the flag and removes any
 * pending post, so calling stop inside a listener also ends the loop.
 */
package valnora

import android.os.Handler
import android.os.Looper

/**
 * intervalMillis is read at each post, so a change takes effect from the next scheduled tick.
 */
class Timer(callback: TimerListener, var intervalMillis: Long) {
    private val listeners: MutableList<TimerListener> = ArrayList<TimerListener>(1).apply { add(callback) }
    /**
     * The handler is created once, at construction. Ticks run on the constructing thread's looper,
     * or on the main looper if that thread has none.
     */
    private val handler: Handler = LooperHandlerFactory.instance()
    private var running = false
    val clock = Clock()
    private val tickTask: Runnable = Runnable {
        // Notify listeners BEFORE resetting clock (so that the listeners get thetime since last tick and not 0)
        val now: Long = clock.getDeltaTime(true)
        val copyClock = Clock()
        copyClock.start()
        listeners.forEach {listener ->
            listener.onTick(now)
        }
        copyClock.stop()

        if (running) {
            // Reset clock
            clock.start()
            // Re-send
            handler.postDelayed(tickTask, intervalMillis)
        }
    }

    fun start() {
        if (!running) {
            running = true
            clock.start()
            handler.postDelayed(tickTask, intervalMillis)
            ValnoraLogger.logInfo("Timer started: every ${intervalMillis} ms")
        }
    }

    interface TimerListener {
        fun onTick(diffFromLastCallInMs: Long)
    }

    class LooperHandlerFactory {
        companion object {
            val instance: () -> Handler = {
                if (Looper.myLooper() != null) {
                    Handler()
                } else {
                    Handler(Looper.getMainLooper())
                }

            }
        }
    }

    fun stop() {
        if (running) {
            running = false
            handler.removeCallbacks(tickTask)
        }
    }
}
