/*
 * Carries the strings for one analytics event and its user, serialized under dotted keys such as
 * data.event.name; every property defaults to an empty string, so absent keys still construct.
 */
package au.com.velsarex.network.model.analytics.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventData(
	@Json(name = "data.event.category") val dataEventCategory: String = "",
	@Json(name = "data.event.label") val dataEventLabel: String = "",
	@Json(name = "data.event.name") val dataEventName: String = "",
	@Json(name = "data.event.section") val dataEventSection: String = "",
	@Json(name = "data.user.martianID") val dataUserMartianID: String = "",
	@Json(name = "data.user.profileID") val dataUserProfileID: String = ""
)
