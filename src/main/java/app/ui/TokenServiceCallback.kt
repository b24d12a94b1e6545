/*
 * Bridges token-service credential results into a reactive emitter, passing a success on as the
 * emitted value and a CredentialsException on as the error, in the same way as the Auth0 adapter.
 */
package app.ui

import app.tokens.CredentialsException
import app.tokens.ServiceCallback
import auth2.TokenServiceCredentials
import logging.Logger
import reactive.ValueEmitter
import reactiveinternal.CreateSingle

class TokenServiceCallback(emitter: CreateSingle.Emitter<TokenServiceCredentials>) : ServiceCallback<TokenServiceCredentials, CredentialsException> {
    @JvmField
    val emitter: ValueEmitter<TokenServiceCredentials> = emitter

    override fun onSuccess(tokenServiceCredentials: TokenServiceCredentials) {
        emitter.onSuccess(tokenServiceCredentials)
    }

    override fun onError(tokenServiceException: CredentialsException) {
        // A disposed emitter has no subscriber waiting, so the error is only logged, not emitted.
        if (!emitter.isDisposed) {
            emitter.onError(tokenServiceException)
        } else {
            Logger.e(tokenServiceException, "getAuthCredential: Token-Service credentials Emitter already disposed")
        }
    }
}
