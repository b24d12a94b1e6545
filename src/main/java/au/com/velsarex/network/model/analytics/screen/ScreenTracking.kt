package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonClass

/**
 * Analytic tracking for screen events
 */
@JsonClass(generateAdapter = true)
data class ScreenTracking(
    val content: ContentScreen? = null,

    val landing: ScreenData? = null,

    val login: Login? = null,

    val myBinge: MyBinge? = null,

    val offer: Offer? = null,

    val onboarding: Onboarding? = null,

    val signup: SignupScreen? = null
)
