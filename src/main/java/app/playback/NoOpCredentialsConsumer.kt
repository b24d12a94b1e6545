/*
 * Ignores refreshed credentials; the forced refresh's success handler uses it.
 */
package app.playback

import auth2.TokenServiceCredentials

internal val NoOpCredentialsConsumer: (TokenServiceCredentials) -> Unit = {
	// No-op
}
