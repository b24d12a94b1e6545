/*
 * A closed set of authentication states in which only Success carries data, a TokenResponse, so an
 * exhaustive when needs no else branch.
 */
package auth2

import au.com.velsarex.network.auth.data.network.model.TokenResponse

public sealed class AuthResult {
    public object Loading : AuthResult()
    public object Cancelled : AuthResult()
    public data class Success(
        val token: TokenResponse,
    ) : AuthResult()

    public object Failed : AuthResult()
    public object Idle : AuthResult()

    public object Expired : AuthResult()

    public object Unauthorized : AuthResult()
}
