/*
 * Polls the token endpoint for one device code and turns every answer into an AuthResult. Ticks go
 * through one request at a time. A timer races the ticks with Expired. The stream ends on the
 * first result that is not Loading. For example, with refreshInterval 5 and timeout 600, requests
 * go out from second 5 onwards until a final answer arrives or Expired arrives at second 600.
 */
package app.login

import app.network.api.AuthApi
import au.com.velsarex.network.auth.data.network.model.TokenErrorResponse
import auth2.Auth0Credentials
import auth2.AuthResult
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

/**
 * Asks the sign-in tenant for the token of a device code every refresh interval, until the person
 * has entered the code, the tenant refuses it, or the timeout has passed.
 */
class DeviceTokenPoller(val authService: AuthApi, val credentials: Auth0Credentials, val moshi: Moshi) {

    /** Loading for each poll that is still pending, then Success, Expired or Failed. */
    fun pollAuthToken(deviceCode: String, refreshInterval: Long, timeout: Long, scheduler: Scheduler): Observable<AuthResult> =
        Observable.interval(refreshInterval, TimeUnit.SECONDS, scheduler)
            .concatMapSingle { requestToken(deviceCode) }
            .mergeWith(Observable.timer(timeout, TimeUnit.SECONDS, scheduler).map { AuthResult.Expired })
            .takeUntil { it != AuthResult.Loading }

    /**
     * Errors of a request don't end the poll stream; each one becomes a result, so only the timer
     * or a final answer stops the polling.
     */
    private fun requestToken(deviceCode: String): Single<AuthResult> =
        authService.requestToken("${credentials.baseUrl}/oauth/token", credentials.grantType, deviceCode, credentials.clientId)
            .map<AuthResult> { AuthResult.Success(it) }
            .onErrorReturn { error ->
                val body = (error as? HttpException)?.response()?.errorBody()?.string()
                // A missing body, or one that isn't valid TokenErrorResponse JSON, gives null
                // here, which falls through to Failed unless the status was 429.
                val response = body?.let { runCatching { moshi.adapter(TokenErrorResponse::class.java).fromJson(it) }.getOrNull() }
                when {
                    (error as? HttpException)?.code() == 429 -> AuthResult.Loading
                    // These two codes, like a 429 above, count as still pending, so polling
                    // continues.
                    response?.error == "authorization_pending" || response?.error == "slow_down" -> AuthResult.Loading
                    // Ends the poll with the same result the timeout gives; any other code, for
                    // example access_denied, ends it as Failed.
                    response?.error == "expired_token" -> AuthResult.Expired
                    else -> AuthResult.Failed
                }
            }
}
