/*
 * Holds a decoded play response; every property is nullable, so a key missing from the JSON simply
 * becomes null.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayResultsApiModel(
    val session: String?,
    val sessionId: String?,
    val configurations: Configurations?,
    val streams: List<PlayStream>?,
    val metadata: PlayMetaData?,
    val playerEventRequest: PlayerEventRequestApiModel?,
)
