/*
 * Groups ten string settings used together for authentication: client, domain, audience, scope,
 * grant type and endpoint URLs.
 */
package auth2

public data class Auth0Credentials(
    val clientId: String,
    val domain: String,
    val audience: String,
    val scheme: String,
    val realm: String,
    val scope: String,
    val platform: String,
    val baseUrl: String,
    val grantType: String,
    val tokenServiceUrl: String
)
