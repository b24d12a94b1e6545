/*
 * Holds two nullable string lists, each defaulting to an empty list when absent.
 */
package au.com.velsarex.network.model.landing

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LandingHeaderImages(
    val posterImages: List<String>? = emptyList(),
    val posterImagesMobile: List<String>? = emptyList()
)
