/*
 * Title data made of optional lines plus type and value strings, with empty defaults.
 */
package au.com.velsarex.network.model.landing

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LandingTitle(
    val lines: List<LandingTitleLine>? = emptyList(),
    val type: String? = "",
    val value: String? = ""
)
