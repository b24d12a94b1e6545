/*
 * Converts nullable millisecond counts to java.time durations.
 */
package app.time

import java.time.Duration

object DurationUtils {
    /** The milliseconds as a duration; null stays null. */
    fun toDuration(milliseconds: Long?): Duration? = milliseconds?.let { Duration.ofMillis(it) }
}
