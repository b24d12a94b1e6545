/*
 * Adds headers to outgoing OkHttp requests and inspects failed replies to authenticated calls. A
 * request counts as authenticated when its URL contains any configured fragment. Such a request
 * blocks on the session manager for credentials and gets a bearer token. Every request gets a
 * hashed platform key (when one is set) and a fixed user agent. After the call, a failed
 * authenticated response is either thrown as a profile error or passed to errorHandler, and the
 * response is still returned.
 */
package app.auth

import app.auth3.AuthSessionManager
import app.genre.DispatchFunction
import au.com.velsarex.network.auth.model.APIError
import auth2.TokenServiceCredentials
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.squareup.moshi.Moshi
import io.reactivex.internal.operators.single.SingleOnErrorReturn as MultiState
import okhttp3.Interceptor
import okhttp3.Response
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class AuthInterceptor(private val authProvider: AuthSessionManager, private val featuresRequireAuth0AccessToken: List<String>,
                      private val platformKey: String?, private val userAgent: String): Interceptor {
    /**
     * Receives failures of authenticated calls other than profile errors; the default does
     * nothing, so these errors are dropped unless a handler is set.
     */
    var errorHandler: (Throwable) -> Unit = {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val newRequestBuilder = request.newBuilder()
        // Substring match on the whole URL, so a fragment matches in the host, path or query.
        val requiresAuth = featuresRequireAuth0AccessToken.any { url.contains(it) }

        if (requiresAuth) {
            // Blocks the OkHttp thread until the credentials Single completes; the on-error-return
            // wrapper means errors are mapped by the supplied function instead of thrown here.
            val credentials = MultiState(authProvider.credentials, DispatchFunction(1), null).blockingGet() as TokenServiceCredentials
            // A null or blank token leaves the request without an Authorization header.
            credentials.accessToken?.takeUnless { it.isBlank() }?.let { accessToken ->
                newRequestBuilder.header("Authorization", "Bearer $accessToken")
            }
        }

        if (!platformKey.isNullOrEmpty()) {
            val keyMd5 = try {
                // Each digest byte becomes two lowercase hex digits, for example -1 becomes "ff",
                // giving a 32-character value.
                MessageDigest.getInstance("MD5").digest(platformKey.toByteArray()).joinToString("") {
                    "%02x".format(it)
                }
            } catch (e: NoSuchAlgorithmException) {
                ""
            }

            newRequestBuilder.addHeader("x-platform-product", keyMd5)
        }

        // Removing first leaves exactly one user-agent header carrying the configured value.
        newRequestBuilder.removeHeader("user-agent")

        newRequestBuilder.addHeader("user-agent", userAgent)

        val response: Response = chain.proceed(OkHttp3Instrumentation.build(newRequestBuilder))

        if (requiresAuth && !response.isSuccessful) {
            // peekBody copies the body without consuming it, so the caller can still read the
            // returned response.
            var body = response.peekBody(Long.MAX_VALUE)
            var responseString = body?.string()
            body?.close()
            when {
                // A non-401 failure from a profile URL is parsed as an APIError and thrown. A 401
                // on that URL, and every other failure, goes to errorHandler instead.
                url.contains("user/profile") && response.code != 401 -> {
                    responseString = responseString ?: ""
                    val apiError = Moshi.Builder().build()
                        .adapter(APIError::class.java).fromJson(responseString)
                    throw ProfileAPIException(apiError?.status, apiError?.message)
                }
                else -> errorHandler(AuthInterceptorException(url, response.code, responseString, response.message))
            }
        }

        return response
    }

}
