/*
 * Makes one blocking HTTP POST per subscription. The request carries a JSON body with the client
 * id and scope and the Auth0 token as a bearer header, and the JSON reply is parsed into a
 * TokenServiceResponse.
 */
package app.auth3

import au.com.velsarex.network.auth.data.network.model.TokenServiceRequestBody
import au.com.velsarex.network.auth.data.network.model.TokenServiceResponse
import auth2.Auth0Credentials
import com.squareup.moshi.Moshi
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Trades an Auth0 access token for the token service's own token, at the token service address of
 * the Auth0 credentials.
 */
class TokenServiceRepository(
    private val auth0Credentials: Auth0Credentials,
    private val client: OkHttpClient,
    private val moshi: Moshi
) {
    /**
     * fromCallable runs this on the subscribing thread at subscribe time and turns any exception
     * thrown inside into the Single's error.
     */
    fun getToken(auth0BearerToken: String, auth0Scope: String): Single<TokenServiceResponse> = Single.fromCallable {
        val body = moshi.adapter(TokenServiceRequestBody::class.java)
            .toJson(TokenServiceRequestBody(auth0Credentials.clientId, auth0Scope))
        val request = Request.Builder().url(auth0Credentials.tokenServiceUrl)
            .header("Authorization", "Bearer $auth0BearerToken")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response, and its body with it, even when a throw below ends the block.
        client.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            // Any non-2xx code fails with the code and the body text; for example, a 401 gives
            // "Token service answered 401: " followed by the body.
            if (!response.isSuccessful) throw IOException("Token service answered ${response.code}: $text")
            moshi.adapter(TokenServiceResponse::class.java).fromJson(text)
                ?: throw IOException("Token service answered no token")
        }
    }
}
