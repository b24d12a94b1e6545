/*
 * Dispatches a functional callback by the kind fixed at construction. Kind 0 wraps a content URL
 * load into live data, kind 1 builds a token renewal chain, and kind 2 stores values from a token
 * response and starts a token service flow. Any other kind clears dropped log events in a
 * database. The invoke path ignores kind and always passes the target to the item's listener.
 * Target and value must match what the chosen kind casts them to.
 */
package app.carousel

import android.database.sqlite.SQLiteDatabase

import app.auth3.AuthDependencies
import app.auth.AuthErrorHandler
import app.auth3.AuthSessionManager
import app.auth3.RenewAuthAction
import app.ui2.RxLiveData
import home.TaggedFunction
import app.playback.HomeRepository
import app.profile.RequestConsumer
import auth2.AuthResult
import app.tokens.createAuth0Flow

import au.com.velsarex.network.auth.data.network.model.TokenResponse

import hc.g1_2
import java.util.Date
import java.util.concurrent.TimeUnit

class ServiceCallbackDispatcher(
    private val target: Any,
    private val kind: Int
) : p.a_2<Any?, Any?>, vi.e_2<Any?, Any?>, dc.s.a_2<Any?, Any?>, hc.k0_2.e_2<Any?>, ge.n_2.a_2<Any?>,
    jd.f0_2.a_2<Any?> {
    override fun apply(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val repo = target as HomeRepository
                val url = value as String
                RxLiveData.Builder.create(true, ContentUrlLoader(repo, url))
            }
            1 -> {
                val manager = target as AuthSessionManager
                val refreshToken = value as String
                ej.d_2(ej.a_2(RenewAuthAction(manager, refreshToken)), TaggedFunction(manager, 1))
            }
            2 -> {
                val delegate = target as AuthDependencies
                val response = value as TokenResponse
                val manager = delegate.sessionManager
                // The expiry argument is the current time plus expiresIn seconds, so an expiresIn
                // of 3600 gives a time one hour ahead.
                val credentials = ra.b_2(
                    response.idToken,
                    response.accessToken,
                    response.tokenType,
                    response.refreshToken,
                    Date(Date().time + TimeUnit.SECONDS.toMillis(1) * response.expiresIn),
                    response.scope
                )
                manager.credentialsManager.c(credentials)
                // A null from e() is replaced by an empty string before the flow is created.
                manager.refreshSubscription =
                    createAuth0Flow(
                        manager.tokenServiceCredentialsManager,
                        credentials.a(),
                        credentials.e() ?: ""
                    )
                        .e(oj.a_2.b)
                        .f(RequestConsumer(manager, 2), AuthErrorHandler())

                // The success result wraps the original response, not the stored values.
                AuthResult.Success(response)
            }
            else -> {
                val store = target as dc.s
                val db = value as SQLiteDatabase
                // Both statements run in order on the given database, and this branch returns
                // null.
                db.compileStatement("DELETE FROM log_event_dropped").execute()
                db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.o.a()).execute()
                null
            }
        }
    }

    override fun invoke(item: Any?) {
        val activity = target as de.q
        val listener = item as g1_2.c_2
        listener.o0(activity)
    }
}
