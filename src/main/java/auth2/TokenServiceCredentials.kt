/*
 * Holds an access token with its scope, type and a Long expiry.
 */
package auth2

public data class TokenServiceCredentials(
    val accessToken: String,
    val scope: String,
    val tokenType: String,
    val expiresAt: Long
)
