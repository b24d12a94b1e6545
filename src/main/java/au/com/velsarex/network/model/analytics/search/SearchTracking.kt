/*
 * Three optional string-to-string maps of search tracking data, each defaulting to null, read and
 * written by a generated Moshi adapter.
 */
package au.com.velsarex.network.model.analytics.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchTracking(
    val searchClick: Map<String, String>? = null,
    val searchResults: Map<String, String>? = null,
    val searchResultClick: Map<String, String>? = null
)
