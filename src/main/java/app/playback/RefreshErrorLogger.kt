package app.playback

/**
 * Used as the error callback of the forced refresh; it only logs, so a failed refresh does not
 * reach the caller.
 */
internal val RefreshErrorLogger: (Throwable) -> Unit = {
	xk.a_2.a.e(it, "Could not refresh credentials")
}
