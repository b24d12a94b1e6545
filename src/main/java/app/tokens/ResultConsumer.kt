/*
 * Routes an Rx error from a token-service request to the callback, wrapping each throwable in a
 * CredentialsException.
 */
package app.tokens

import auth2.TokenServiceCredentials
import io.reactivex.functions.Consumer

/**
 * Hands a failed token-service request to the callback as a [CredentialsException].
 */
class ResultConsumer(private val callback: ServiceCallback<TokenServiceCredentials, CredentialsException>) :
    Consumer<Throwable> {

    override fun accept(error: Throwable) {
        callback.onError(CredentialsException(error))
    }
}
