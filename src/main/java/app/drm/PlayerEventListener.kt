/*
 * Maps an error context and the thrown error to the ErrorInfo the player shows.
 */
package app.drm

import app.model.ErrorContext
import errors.ErrorInfo

/**
 * The player's DRM side, which builds the error shown when a DRM token or session fails.
 */
interface PlayerEventListener {
    fun createError(errorContext: ErrorContext, error: Throwable): ErrorInfo
}
