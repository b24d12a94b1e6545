/*
 * One mapping per failure kind, each taking the raw Throwable and returning an ErrorInfo.
 */
package app.player.error

import errors.ErrorInfo

/**
 * Maps DRM, playback and related-video failures to the error the player shows.
 */
interface ErrorMapper {
    fun drmTokenError(error: Throwable): ErrorInfo
    fun drmGenericError(error: Throwable): ErrorInfo
    fun playbackError(error: Throwable): ErrorInfo
    fun relatedVideosError(error: Throwable): ErrorInfo
}
