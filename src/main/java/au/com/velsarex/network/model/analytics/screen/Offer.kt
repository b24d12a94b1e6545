/*
 * Groups three optional ScreenData values; any omitted one defaults to null.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Offer(
    val offer: ScreenData? = null,
    val offerError: ScreenData? = null,
    val offerLearnMore: ScreenData? = null,
)
