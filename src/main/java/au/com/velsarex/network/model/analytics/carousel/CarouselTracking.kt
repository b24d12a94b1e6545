/*
 * Holds optional standard and hero carousel tracking maps of string pairs.
 */
package au.com.velsarex.network.model.analytics.carousel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarouselTracking(
    val standard: Map<String, String>? = null,
    val hero: Map<String, String>? = null
)
