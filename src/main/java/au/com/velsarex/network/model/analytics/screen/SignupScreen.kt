/*
 * Holds a ScreenData for each signup step. Every property defaults to its own new ScreenData(), so
 * calling the constructor with no arguments gives ten default ScreenData values.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignupScreen(

    val confirmation: ScreenData = ScreenData(),

    val existingAccount: ScreenData = ScreenData(),

    val iTunespayment: ScreenData = ScreenData(),

    val paymentDetails: ScreenData = ScreenData(),

    val personalDetails: ScreenData = ScreenData(),

    val planSelection: ScreenData = ScreenData(),

    val privacy: ScreenData = ScreenData(),

    val qantasFF: ScreenData = ScreenData(),

    val termsAndConditions: ScreenData = ScreenData(),

    val verification: ScreenData = ScreenData()
)
