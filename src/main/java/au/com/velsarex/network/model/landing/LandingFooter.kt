/*
 * Footer model: a link string and text entries, both defaulting to empty.
 */
package au.com.velsarex.network.model.landing

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LandingFooter(
    val link: String? = "",
    val text: List<LandingFooterText>? = emptyList(),
)
