/*
 * Holds the optional images, info lines, title and text shown for a cast message.
 */
package au.com.velsarex.domain.cast

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentDisplay(
    val images: Images? = null,
    val infoLine: List<InfoLine>? = null,
    val title: Title? = null,
    val synopsis: String? = null,
    val headline: String? = null
)
