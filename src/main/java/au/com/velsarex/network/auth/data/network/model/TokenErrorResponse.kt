/*
 * Holds the two required string fields of a token error reply, read from the keys error and
 * error_description.
 */
package au.com.velsarex.network.auth.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenErrorResponse(
    @Json(name = "error") val error: String,
    @Json(name = "error_description") val errorDescription: String
)
