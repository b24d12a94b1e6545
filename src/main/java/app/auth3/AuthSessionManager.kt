/*
 * Gets token service credentials in two steps: the Auth0 credentials manager supplies an Auth0
 * access token and scope, renewing them if needed, and the token service client trades these for
 * its own credentials. Plain reads and forced renewals go through one private builder. Each
 * successful result is also pushed to a subject that other parts can observe. Signing out clears
 * both stores.
 */
package app.auth3

import app.tokens.CredentialsException
import app.tokens.ServiceCallback
import app.tokens.TokenServiceClient
import auth2.Auth0Credentials
import auth2.TokenServiceCredentials
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * The signed-in session: the Auth0 credentials kept by [credentialsManager], and the token
 * service's credentials that the app's requests carry.
 */
class AuthSessionManager(
    private val auth0Credentials: Auth0Credentials,
    val auth0: Auth0,
    val credentialsManager: CredentialsManager,
    val apiClient: AuthenticationAPIClient,
    val tokenServiceCredentialsManager: TokenServiceClient
) {
    /**
     * The token service's credentials, requested with the stored Auth0 access token (renewed by
     * the credentials manager when it has expired).
     */
    val credentials: Single<TokenServiceCredentials>
        get() = requestCredentials(false)

    /** Token service credentials are sent here each time they are fetched. */
    val tokenServiceCredentialsSubject = PublishSubject.create<TokenServiceCredentials>()

    /** Renews the Auth0 credentials even when they have not expired, then the token service's. */
    fun forceRefresh(): Single<TokenServiceCredentials> = requestCredentials(true)

    /**
     * Nothing is requested until the Single is subscribed, and each subscription requests again;
     * the getter above also builds a new Single on every read. Errors from either step end the
     * Single but are never sent to the subject.
     */
    private fun requestCredentials(forceRefresh: Boolean): Single<TokenServiceCredentials> =
        Single.create { emitter ->
            credentialsManager.getCredentials(null, 0, emptyMap(), forceRefresh, object : Callback<Credentials, CredentialsManagerException> {
                override fun onSuccess(result: Credentials) {
                    // The scope returned with the Auth0 credentials is used when present;
                    // otherwise the configured Auth0 scope is used.
                    tokenServiceCredentialsManager.requestCredentials(result.accessToken,
                        result.scope ?: auth0Credentials.scope,
                        object : ServiceCallback<TokenServiceCredentials, CredentialsException> {
                            override fun onSuccess(tokenServiceCredentials: TokenServiceCredentials) {
                                // The subject is told first, so its observers see the credentials
                                // before this Single's subscriber does; a PublishSubject gives
                                // nothing to observers that subscribe later.
                                tokenServiceCredentialsSubject.onNext(tokenServiceCredentials)
                                emitter.onSuccess(tokenServiceCredentials)
                            }

                            override fun onError(tokenServiceException: CredentialsException) {
                                // If the subscriber has already disposed, tryOnError drops the
                                // error instead of reporting it as undeliverable.
                                emitter.tryOnError(tokenServiceException)
                            }
                        })
                }

                override fun onFailure(error: CredentialsManagerException) {
                    emitter.tryOnError(error)
                }
            })
        }

    /** Signs out: forgets both the stored Auth0 credentials and the token service's. */
    fun clearCredentials() {
        // Clears the Auth0 store first. Nothing is sent on the subject, so its observers are not
        // told of the sign-out.
        credentialsManager.clearCredentials()
        tokenServiceCredentialsManager.clearCredentials()
    }

    companion object {
        /** Token service credentials that hold nothing, for a step that has none to give. */
        val EMPTY_CREDENTIALS = TokenServiceCredentials("", "", "", 0L)
    }
}
