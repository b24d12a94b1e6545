/*
 * One footer text entry: a string value, defaulting to empty, plus an optional weight type.
 */
package au.com.velsarex.network.model.landing

import com.squareup.moshi.JsonClass
import app.model.LandingFooterWeightType

@JsonClass(generateAdapter = true)
data class LandingFooterText(
    val value: String? = "",
    val weight: LandingFooterWeightType? = null,
)
