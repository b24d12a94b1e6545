/*
 * Defines the analytics contract, with one-time setup by brand and device kept apart from the
 * screen, event and action tracking calls.
 */
package analytics

import java.util.WeakHashMap

/**
 * Sends the app's screen views and events to analytics; App initializes it with the global
 * object's brand and device.
 */
interface AnalyticsManager {
    fun initialize(brand: String, device: String)

    fun trackScreen(screen: AnalyticsScreen)

    fun trackEvent(event: AnalyticsEvent)

    fun trackAction(eventName: String, data: Map<String, String>)

    /**
     * Context data comes in a WeakHashMap, whose entries can vanish once their keys are no longer
     * strongly referenced elsewhere.
     */
    fun addContextData(data: WeakHashMap<String, String>)
}
