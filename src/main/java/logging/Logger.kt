/*
 * Forwards warnings, debug messages and errors to Timber. instance returns the object itself.
 */
package logging

import timber.log.Timber

/** The app's log: hands each message on to Timber. */
object Logger {
    val instance: Logger
        get() = this

    fun warn(message: String) = Timber.w(message)

    fun log(message: String) = Timber.d(message)

    fun e(error: Throwable?, message: String?) = Timber.e(error, message)
}
