/*
 * Holds an optional forced version and market URL, both null when absent from the JSON.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionInfo(
    @Json(name = "force")
    val forceVersion: Version? = null,
    @Json(name = "market_url")
    val marketUrl: String? = null
)
