/*
 * Holds the exit texts for a generated Moshi adapter; absent keys become empty strings, and
 * explicit JSON nulls stay null.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Exit(
    @Json(name = "exit_title") val exitTitle: String? = "",
    @Json(name = "exit_description") val exitDescription: String? = "",
    @Json(name = "exit_positive_cta") val exitPositiveCta: String? = "",
    @Json(name = "exit_negative_cta") val exitNegativeCta: String? = ""
)
