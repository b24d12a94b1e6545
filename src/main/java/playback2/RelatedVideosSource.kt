/*
 * Maps a failure and its error context to the message and code shown to the user.
 */
package playback2

import app.model.ErrorContext
import errors.ErrorInfo

/**
 * Source of the related videos, which builds the error shown when loading them fails.
 */
interface RelatedVideosSource {
    fun createError(errorContext: ErrorContext, error: Throwable): ErrorInfo
}
