/*
 * Each subscription starts a new token-service credentials fetch for the stored bearer token and
 * scope, and a TokenServiceCallback completes the subscriber's emitter with the result.
 */
package app.ui

import app.tokens.TokenServiceClient
import auth2.TokenServiceCredentials
import reactive.OnSubscribe
import reactiveinternal.CreateSingle

class CredentialsOnSubscribe(
        @JvmField val tokenService: TokenServiceClient,
        @JvmField val bearerToken: String,
        @JvmField val scope: String
) : OnSubscribe<TokenServiceCredentials> {

    override fun subscribe(emitter: CreateSingle.Emitter<TokenServiceCredentials>) {
        tokenService.fetchCredentials(bearerToken, scope, TokenServiceCallback(emitter))
    }
}
