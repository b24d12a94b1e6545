/*
 * Carries a client id and scope; clientId maps to JSON key client_id.
 */
package au.com.velsarex.network.auth.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenServiceRequestBody(
    @Json(name = "client_id") val clientId: String,
    val scope: String
)
