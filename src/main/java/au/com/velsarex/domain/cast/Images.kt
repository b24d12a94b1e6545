/*
 * Wraps a single nullable tile image string for content display.
 */
package au.com.velsarex.domain.cast

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Images(
    val tile: String?
)
