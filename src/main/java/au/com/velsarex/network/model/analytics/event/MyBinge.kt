/*
 * Holds an optional EventData under the JSON key "closedCaptions".
 */
package au.com.velsarex.network.model.analytics.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyBinge(
    @Json(name = "closedCaptions")
    val closedCaptions: EventData? = null
)
