/*
 * Logs a failed credential refresh as an error through Timber.
 */
package app.playback

internal val RefreshErrorLogger: (Throwable) -> Unit = {
	timber.log.Timber.e(it, "Could not refresh credentials")
}
