/*
 * Holds two non-null strings, ares and martian, each with a constructor default.
 */
package au.com.velsarex.network.model.analytics.global

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataGlobalBrand(
    val ares: String = "",
    val martian: String = ""
)
