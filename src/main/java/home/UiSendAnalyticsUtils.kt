/*
 * Sends an up next action to analytics, with its type and source as the parameters "upNextType"
 * and "source". SURPRISE_ME_PRESSED is one such action.
 */
package home

import analytics.AnalyticsManager

/** The up next actions that the home page reports. */
object AutoPlayActions {
    const val SURPRISE_ME_PRESSED = "surprise-me-pressed"
}

/** Reports up next actions to analytics. */
object UiSendAnalyticsUtils {
    /** Sends [action] with the up next type and where it was started from. */
    fun sendUpNextEvent(action: String, upNextType: String, analytics: AnalyticsManager, source: String) =
        analytics.trackAction(action, mapOf("upNextType" to upNextType, "source" to source))
}
