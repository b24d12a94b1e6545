package app.auth

import app.auth3.AuthSessionManager
import app.genre.DispatchFunction
import au.com.velsarex.network.auth.model.APIError
import auth2.TokenServiceCredentials
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.squareup.moshi.u_2
import dk.b0_2
import dk.s
import dk.x_2
import ik.g_2
import state.MultiState
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class AuthInterceptor(private val authProvider: AuthSessionManager, private val featuresRequireAuth0AccessToken: List<String>,
                      private val platformKey: String?, private val userAgent: String): s {
    var errorHandler: (Throwable) -> Unit = {}

    override fun a(chain: g_2): b0_2 {
        val request = chain.f
        val url = request.b.j
        val newRequestBuilder = x_2.a_2(request)
        val requiresAuth = featuresRequireAuth0AccessToken.any { url.contains(it) }

        if (requiresAuth) {
            val credentials = MultiState(authProvider.credentials, DispatchFunction(1), null).c() as TokenServiceCredentials
            credentials.accessToken?.takeUnless { it.isBlank() }?.let { accessToken ->
                newRequestBuilder.b("Authorization", "Bearer $accessToken")
            }
        }

        if (!platformKey.isNullOrEmpty()) {
            val keyMd5 = try {
                MessageDigest.getInstance("MD5").digest(platformKey.toByteArray()).joinToString("") {
                    "%02x".format(it)
                }
            } catch (e: NoSuchAlgorithmException) {
                ""
            }

            newRequestBuilder.c.a("x-platform-product", keyMd5)
        }

        newRequestBuilder.d("user-agent")

        newRequestBuilder.c.a("user-agent", userAgent)

        val response: b0_2 = chain.c(OkHttp3Instrumentation.build(newRequestBuilder))

        if (requiresAuth && !response.g()) {
            var body = response.t
            var responseString = body?.string()
            body?.close()
            when {
                url.contains("user/profile") && response.q_2 != 401 -> {
                    responseString = responseString ?: ""
                    val apiError = u_2(u_2.a_2())
                        .a(APIError::class.java).fromJson(responseString)
                    throw ProfileAPIException(apiError?.status, apiError?.message)
                }
                else -> errorHandler(AuthInterceptorException(url, response.q_2, responseString, response.p))
            }
        }

        return response
    }

}
