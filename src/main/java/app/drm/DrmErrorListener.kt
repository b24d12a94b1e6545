/*
 * Receives each DRM session error as the exception raised and returns nothing.
 */
package app.drm

/**
 * Told of each DRM session error before the player is.
 */
interface DrmErrorListener {
    fun onError(error: Exception)
}
