/*
 * Handles a successful token service response: converts it with toAuthToken, saves the result
 * through the manager, then reports it to the callback; if saving throws, onSuccess is not called.
 */
package app.tokens

import au.com.velsarex.network.auth.data.network.model.TokenServiceResponse
import auth2.TokenServiceCredentials
import io.reactivex.functions.Consumer

class TokenServiceResponseConsumer(private val manager: TokenServiceCredentialsManager, private val callback: ServiceCallback<TokenServiceCredentials, CredentialsException>) : Consumer<TokenServiceResponse> {

    override fun accept(tokenServiceResponse: TokenServiceResponse) {
        val credentials = tokenServiceResponse.toAuthToken()

        manager.saveCredentials(credentials)
        callback.onSuccess(credentials)
    }
}
