package au.com.velsarex.network.model.landing

import com.squareup.moshi.JsonClass
import weight.LandingFooterWeightType

@JsonClass(generateAdapter = true)
data class LandingFooterText(
    val value: String? = "",
    val weight: LandingFooterWeightType? = null,
)
