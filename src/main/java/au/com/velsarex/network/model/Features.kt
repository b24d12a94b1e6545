/*
 * Holds optional feature flags read from JSON through a Moshi-generated adapter; a flag absent
 * from the payload stays null rather than false.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Features(
    val closedCaptions: Boolean? = null,
    val rateUs: Boolean? = null,
    val autoplayTrailers: Boolean? = null,
    val kidsSection: Boolean? = null,
    val recommendationChannel: Boolean? = null,
    val chromecastUpNext: Boolean? = null,
    val multiView: Boolean? = null
)
