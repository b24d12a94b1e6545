/*
 * Lists the startup outcomes the splash screen reacts to, and every case except Loading carries
 * what its handler needs.
 */
package app.di4

import analytics.AnalyticsEvent
import update.StartUpdateToken

sealed class StartupEvent {
    object Loading : StartupEvent()

    data class LoggedInNoSelectedProfile(val loginEvent: AnalyticsEvent) : StartupEvent()

    data class Home(val loginEvent: AnalyticsEvent) : StartupEvent()

    data class Inactive(val subscriptionUrl: String = "https://subscribe.example") : StartupEvent()

    data class ForceUpdate(val startUpdateToken: StartUpdateToken) : StartupEvent()
}
