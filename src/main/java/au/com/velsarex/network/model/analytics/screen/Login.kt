/*
 * Holds optional ScreenData for four login-related screens, each null by default.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Login(

	val changePassword: ScreenData? = null,

	val changePasswordSuccess: ScreenData? = null,

	val forgotPassword: ScreenData? = null,

	val login: ScreenData? = null
)
