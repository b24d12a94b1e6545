/*
 * Holds one analytics tracking payload with dotted JSON keys, mapped to properties by the Json
 * annotations and converted by GlobalTrackingJsonAdapter.
 */
package au.com.velsarex.network.model.analytics.global

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any key may be missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class GlobalTracking(
    @Json(name = "data.event.category") val dataEventCategory: String = "",
    @Json(name = "data.event.name") val dataEventName: String = "",
    @Json(name = "data.event.section") val dataEventSection: String = "",
    @Json(name = "data.global.brand") val dataGlobalBrand: DataGlobalBrand? = null,
    @Json(name = "data.global.company") val dataGlobalCompany: String = "",
    @Json(name = "data.global.device") val dataGlobalDevice: DataGlobalDevice? = null,
    @Json(name = "data.user.MCID") val dataUserMCID: String = "",
)
