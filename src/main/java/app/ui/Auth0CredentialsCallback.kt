package app.ui

import authcallback.AuthCallback
import autherror.AuthError
import authresult.Credentials
import logging.Logger
import reactive.ValueEmitter
import reactiveinternal.CreateSingle

/**
 * Bridges an Auth0 callback into a single-value emitter, so one success or one error completes the
 * subscriber.
 */
class Auth0CredentialsCallback(emitter: CreateSingle.Emitter<Credentials>) : AuthCallback<Credentials, AuthError> {
    @JvmField
    val emitter: ValueEmitter<Credentials> = emitter

    override fun onSuccess(result: Credentials) {
        emitter.onSuccess(result)
    }

    /**
     * Errors after disposal are logged instead of emitted, so a cancelled subscriber is never
     * handed a late failure.
     */
    override fun onError(error: AuthError) {
        if (!emitter.isDisposed) {
            emitter.onError(error)
        } else {
            Logger.e(error, "getAuthCredential: Auth0 credentials emitter already disposed")
        }
    }
}
