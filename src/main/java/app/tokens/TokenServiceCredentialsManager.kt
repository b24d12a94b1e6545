/*
 * Keeps token service credentials in key-value storage under four fixed keys that
 * TokenServiceRunnable reads back, so the key strings must match in both places. saveCredentials
 * rejects an empty access token before any write, so a failed save leaves storage unchanged.
 * requestCredentials hands the work to a TokenServiceRunnable on a single-thread executor, so
 * requests run one at a time in submission order; clearCredentials removes the keys and disposes
 * any network request the runnable left in pendingRequest.
 */
package app.tokens

import android.text.TextUtils
import app.auth3.TokenServiceRepository
import io.reactivex.disposables.Disposable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import auth2.TokenServiceCredentials
import com.auth0.android.authentication.storage.Storage as KeyValueStorage

class TokenServiceCredentialsManager(val tokenServiceRepository: TokenServiceRepository, val storage: KeyValueStorage) : TokenServiceClient {

    override fun saveCredentials(tokenServiceCredentials: TokenServiceCredentials) {
        if (TextUtils.isEmpty(tokenServiceCredentials.accessToken)) {
            throw CredentialsException()
        }

        storage.store("token_service_access_token", tokenServiceCredentials.accessToken)
        storage.store("token_service_token_type", tokenServiceCredentials.tokenType)
        storage.store("token_service_scope", tokenServiceCredentials.scope)
        storage.store("token_service_expires_at", tokenServiceCredentials.expiresAt)
    }

    override fun clearCredentials() {
        storage.remove("token_service_access_token")
        storage.remove("token_service_token_type")
        storage.remove("token_service_scope")
        storage.remove("token_service_expires_at")

        pendingRequest?.let {
            it.dispose()
        }
    }

    var pendingRequest: Disposable? = null
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun requestCredentials(auth0BearerToken: String, auth0Scope: String, callback: ServiceCallback<TokenServiceCredentials, CredentialsException>) {
        executor.execute(TokenServiceRunnable(this@TokenServiceCredentialsManager, callback, auth0BearerToken, auth0Scope))
    }
}
