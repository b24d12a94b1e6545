/*
 * Serialises a string map to key=value pairs joined by " || " and parses that format back. It also
 * provides extensions that copy ScreenData and EventData into AnalyticsScreen and AnalyticsEvent.
 */
package app.ui2

import analytics.AnalyticsEvent
import analytics.AnalyticsScreen
import au.com.velsarex.network.model.analytics.event.EventData
import au.com.velsarex.network.model.analytics.screen.ScreenData

// Utility functions and extensions for analytics models
object QueryParams {
    fun joinQueryMap(map: Map<String, String>): String =
        map.entries.joinToString(" || ") { "${it.key}=${it.value}" }

    /**
     * Each pair splits at its first "=", so "a=1 || b=x=y" gives a→1 and b→x=y. Pairs with an
     * empty side or no "=" are dropped, and a repeated key keeps its last value.
     */
    fun parseQueryMap(extras: String): Map<String, String> =
        extras.split(" || ")
            .mapNotNull { pair ->
                pair.split("=", limit = 2).takeIf { it.size == 2 && it[0].isNotEmpty() && it[1].isNotEmpty() }
                    ?.let { it[0] to it[1] }
            }
            .toMap()
}

/**
 * Each argument defaults to the matching data field, so callers pass only the fields they want to
 * override.
 */
fun ScreenData.toScreenData(
    screenName: String = dataScreenName,
    screenType: String = dataScreenType,
    screenSec0: String = dataScreenSec0
): AnalyticsScreen =
    AnalyticsScreen(screenName, screenType, screenSec0)

fun EventData.toEventData(
    eventName: String = dataEventName,
    eventCategory: String = dataEventCategory,
    eventSection: String = dataEventSection,
    eventLabel: String = dataEventLabel,
    userMartianID: String = dataUserMartianID,
    userProfileID: String = dataUserProfileID
): AnalyticsEvent =
    AnalyticsEvent(eventName, eventCategory, eventSection, eventLabel, userMartianID, userProfileID)
