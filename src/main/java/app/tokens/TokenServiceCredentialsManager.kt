package app.tokens

import android.text.TextUtils
import app.auth.TokenRequestCallback
import app.auth3.TokenServiceRepository
import io.reactivex.disposables.Disposable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import auth2.TokenServiceCredentials
import storage.KeyValueStorage

class TokenServiceCredentialsManager(val tokenServiceRepository: TokenServiceRepository, val storage: KeyValueStorage) : TokenServiceCallback {

    override fun saveCredentials(tokenServiceCredentials: TokenServiceCredentials) {
        // An empty access token is rejected before anything is written, so storage never ends up
        // with partial credentials.
        if (TextUtils.isEmpty(tokenServiceCredentials.accessToken)) {
            throw CredentialsException()
        }

        storage.putString("token_service_access_token", tokenServiceCredentials.accessToken)
        storage.putString("token_service_token_type", tokenServiceCredentials.tokenType)
        storage.putString("token_service_scope", tokenServiceCredentials.scope)
        // Expiry is stored in epoch milliseconds, which TokenServiceRunnable compares with the
        // current time.
        storage.putLong("token_service_expires_at", tokenServiceCredentials.expiresAt)
    }

    override fun clearCredentials() {
        storage.remove("token_service_access_token")
        storage.remove("token_service_token_type")
        storage.remove("token_service_scope")
        storage.remove("token_service_expires_at")

        // Cancels a refresh still in flight so it cannot store new credentials after they were
        // cleared.
        pendingRequest?.let {
            it.dispose()
        }
    }

    var pendingRequest: Disposable? = null
    /**
     * A single thread runs credential requests one after another, so concurrent calls cannot
     * interleave their reads and writes.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun requestCredentials(auth0BearerToken: String, auth0Scope: String, callback: TokenRequestCallback) {
        executor.execute(TokenServiceRunnable(this@TokenServiceCredentialsManager, callback, auth0BearerToken, auth0Scope))
    }
}
