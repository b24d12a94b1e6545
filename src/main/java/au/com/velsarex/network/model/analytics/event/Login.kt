/*
 * Holds optional event data for automatic and manual login, both null by default.
 */
package au.com.velsarex.network.model.analytics.event

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Login(
	val auto: EventData? = null,
	val manual: EventData? = null
)
