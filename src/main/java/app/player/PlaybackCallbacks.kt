/*
 * Single-method contract: the failure's context, type and cause go in, and one ErrorInfo comes
 * out.
 */
package app.player

import app.model.ErrorContext
import app.model.ErrorType
import errors.ErrorInfo

/**
 * The playback controller's side of the player: turns a playback failure into the message the
 * player shows.
 */
interface PlaybackCallbacks {
    fun handlePlaybackError(errorContext: ErrorContext, errorType: ErrorType, e: Throwable): ErrorInfo
}
