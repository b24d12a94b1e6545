/*
 * Holds the token service reply and turns it into TokenServiceCredentials, taking the expiry from
 * the exp claim inside the access token itself.
 */
package au.com.velsarex.network.auth.data.network.model

import auth2.TokenServiceCredentials
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import logging.Logger

@JsonClass(generateAdapter = true)
data class TokenServiceResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "scope") val scope: String,
    @Json(name = "token_type") val tokenType: String
) {
    fun toAuthToken(): TokenServiceCredentials {
        // Expiry is in epoch milliseconds. A token with no exp claim, or one that fails to decode,
        // yields 0, and only the decode failure is logged. Example: an exp of 1000 seconds gives
        // 1000000.
        val expiry = try {
            val expiryDate = JWT(accessToken).expiresAt?.toInstant()?.toEpochMilli()
            expiryDate ?: 0L
        } catch (e: DecodeException) {
            Logger.e(e, e.message)
            0L
        }
        return TokenServiceCredentials(
            expiresAt = expiry,
            accessToken = accessToken,
            scope = scope,
            tokenType = tokenType
        )
    }
}
