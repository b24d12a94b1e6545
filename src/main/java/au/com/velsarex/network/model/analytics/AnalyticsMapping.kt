/*
 * Holds the three optional analytics tracking sections read from JSON, each defaulting to null,
 * with its Moshi adapter generated from the annotation.
 */
package au.com.velsarex.network.model.analytics

import au.com.velsarex.network.model.analytics.event.EventTracking
import au.com.velsarex.network.model.analytics.global.GlobalTracking
import au.com.velsarex.network.model.analytics.screen.ScreenTracking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsMapping(
    val globalTracking: GlobalTracking? = null,
    val screenTracking: ScreenTracking? = null,
    val eventTracking: EventTracking? = null
)
