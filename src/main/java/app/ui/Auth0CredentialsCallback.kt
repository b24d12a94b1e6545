/*
 * Adapts an Auth0 credentials callback to an RxJava single, emitting the credentials as the value
 * and a failure as the error. A failure is logged instead when the subscriber has already disposed
 * the emitter.
 */
package app.ui

import com.auth0.android.callback.Callback as AuthCallback
import com.auth0.android.authentication.storage.CredentialsManagerException as AuthError
import com.auth0.android.result.Credentials
import logging.Logger
import io.reactivex.SingleEmitter as ValueEmitter

class Auth0CredentialsCallback(emitter: ValueEmitter<Credentials>) : AuthCallback<Credentials, AuthError> {
    @JvmField
    val emitter: ValueEmitter<Credentials> = emitter

    override fun onSuccess(result: Credentials) {
        emitter.onSuccess(result)
    }

    override fun onFailure(error: AuthError) {
        if (!emitter.isDisposed) {
            emitter.onError(error)
        } else {
            Logger.e(error, "getAuthCredential: Auth0 credentials emitter already disposed")
        }
    }
}
