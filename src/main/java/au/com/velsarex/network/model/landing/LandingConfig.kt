/*
 * JSON model whose four properties default to freshly built objects or an empty string, not null.
 */
package au.com.velsarex.network.model.landing

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LandingConfig(
    val footer: LandingFooter? = LandingFooter(),
    val headerImages: LandingHeaderImages? = LandingHeaderImages(),
    val subtitle: String? = "",
    val title: LandingTitle? = LandingTitle(),
)
