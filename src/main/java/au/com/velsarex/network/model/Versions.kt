/*
 * Holds an optional Version under the key force and a string under market_url, both defaulting to
 * null.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Versions(
        @Json(name = "force")
        val forceVersion: Version? = null,
        @Json(name = "market_url")
        val marketUrl: String? = null
)
