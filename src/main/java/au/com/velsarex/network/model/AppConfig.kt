/*
 * Config parsed by a generated Moshi adapter, where welcome and exit may be null.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppConfig(
    val forceUpdate: ForceUpdate,
    val onboarding: OnBoarding,
    val welcome: Welcome?,
    val exit: Exit?
)
