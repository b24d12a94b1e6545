/*
 * Holds two Runnable types. TokenServiceRunnable runs on the manager's executor: when a stored
 * access token and a future expiry both exist, it reuses them and calls onSuccess directly;
 * otherwise it subscribes to tokenServiceRepository.getToken and stores the subscription in
 * pendingRequest so clearCredentials can dispose it. LoadEventRunnable reports a load start to a
 * MediaSourceEventListener using the dispatcher's window index and media period id.
 */
package app.tokens

import android.text.TextUtils
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import java.time.Instant
import auth2.TokenServiceCredentials

class TokenServiceRunnable(private val manager: TokenServiceCredentialsManager, private val callback: ServiceCallback<TokenServiceCredentials, CredentialsException>, private val auth0BearerToken: String, private val auth0Scope: String) : Runnable {

    override fun run() {
        val accessToken = manager.storage.retrieveString("token_service_access_token")
        val expiresAt = manager.storage.retrieveLong("token_service_expires_at")
        val tokenType = manager.storage.retrieveString("token_service_token_type")
        val scope = manager.storage.retrieveString("token_service_scope")

        val accessTokenMissing = TextUtils.isEmpty(accessToken) || expiresAt == null
        // Expiry is in epoch milliseconds and counts as expired when equal to now: expiresAt 1000
        // with now 1000 forces a new request.
        val credentialsExpired = (expiresAt == null || expiresAt <= Instant.now().toEpochMilli())

        if (accessTokenMissing || credentialsExpired) {
            // Invoke the [TokenServiceRepository].
            manager.pendingRequest = manager.tokenServiceRepository.getToken(auth0BearerToken, auth0Scope)
                    .subscribe(
                            TokenServiceResponseConsumer(manager, callback),
                            ResultConsumer(callback)
                    )
        } else {
            // Reached only with a non-empty token and a non-null expiresAt, so !! cannot throw
            // here; a missing scope or token type becomes an empty string.
            val credentials = TokenServiceCredentials(
                    expiresAt = expiresAt!!,
                    accessToken = accessToken ?: "",
                    scope = scope ?: "",
                    tokenType = tokenType ?: ""
            )

            callback.onSuccess(credentials)
        }
    }
}

class LoadEventRunnable(
        private val eventDispatcher: MediaSourceEventListener.EventDispatcher,
        private val listener: MediaSourceEventListener,
        private val loadEventInfo: LoadEventInfo,
        private val mediaLoadData: MediaLoadData
) : Runnable {

    override fun run() {
        listener.onLoadStarted(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, loadEventInfo, mediaLoadData)
    }
}
