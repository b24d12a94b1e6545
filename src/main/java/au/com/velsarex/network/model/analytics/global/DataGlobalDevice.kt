/*
 * Holds two non-null strings mapped to the hyphenated JSON keys "android-mobile" and "android-tv",
 * each defaulted when missing.
 */
package au.com.velsarex.network.model.analytics.global

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataGlobalDevice(
    @Json(name = "android-mobile")
    val androidMobile: String = "",
    @Json(name = "android-tv")
    val androidTv: String = ""
)
