/*
 * Holds only the reporter. ErrorReporter is a fun interface, so a lambda can be passed, and report
 * accepts a null error.
 */
package app.drm

/** Keeps the DRM token for the player; a failure to get one goes to [errorReporter]. */
class DrmTokenManager(val errorReporter: ErrorReporter) {

    fun interface ErrorReporter {
        fun report(error: Throwable?)
    }
}
