/*
 * Keeps two elapsedRealtime marks, a clock that keeps counting through deep sleep, and subtracts
 * the start from either now or the stop mark.
 */
package valnora

import android.os.SystemClock

/**
 * Stopwatch for Timer: start() marks the start, stop() the end; getDeltaTime(true) measures up to
 * now, getDeltaTime(false) up to the last stop().
 */
class Clock {
    private var startMillis = 0L
    private var stopMillis = 0L

    fun start() {
        startMillis = SystemClock.elapsedRealtime()
    }

    fun stop() {
        stopMillis = SystemClock.elapsedRealtime()
    }

    /**
     * Example: started at 1000 and stopped at 1600, false gives 600; at 1900, true gives 900.
     */
    fun getDeltaTime(untilNow: Boolean): Long =
        (if (untilNow) SystemClock.elapsedRealtime() else stopMillis) - startMillis
}
