/*
 * Logs a throwable as a profile failure; the error goes no further.
 */
package app.playback

import logging.Logger

/** Used by [ProfileManager] */
object ProfileErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.e(error, "Failed to get profile")
    }
}
