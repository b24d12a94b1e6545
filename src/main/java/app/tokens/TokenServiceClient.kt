/*
 * A contract for storing, clearing and fetching token-service credentials.
 */
package app.tokens

import auth2.TokenServiceCredentials

/**
 * The token service's credentials on this device: requested with an Auth0 access token, kept
 * until they expire, and cleared on sign-out.
 */
interface TokenServiceClient {
    fun saveCredentials(tokenServiceCredentials: TokenServiceCredentials)

    fun clearCredentials()

    /**
     * The result arrives through the callback rather than as a return value, and failures come as
     * CredentialsException.
     */
    fun requestCredentials(
        auth0BearerToken: String,
        auth0Scope: String,
        callback: ServiceCallback<TokenServiceCredentials, CredentialsException>
    )
}
