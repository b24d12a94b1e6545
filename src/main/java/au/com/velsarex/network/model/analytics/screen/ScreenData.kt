/*
 * Holds three strings that Moshi maps to JSON keys containing dots, such as "data.screen.name"; a
 * key absent from the JSON leaves its declared default.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScreenData(
    @Json(name = "data.screen.name")
    val dataScreenName: String = "",
    @Json(name = "data.screen.sec0")
    val dataScreenSec0: String = "",
    @Json(name = "data.screen.type")
    val dataScreenType: String = ""
)
