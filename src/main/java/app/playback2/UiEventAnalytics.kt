/*
 * Filters player UI events down to caption choices and forwards them to analytics.
 */
package app.playback2

import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.model.UiEvent

/**
 * Sends the player's UI events to analytics: a caption choice goes out as the captions-options
 * event with the option's label; the other events have no analytics event of their own.
 */
class UiEventAnalytics(private val analytics: AnalyticsManager) : CountdownTimer {

    override fun onEvent(event: UiEvent) {
        if (event is UiEvent.CaptionOption) {
            with(AnalyticsEvent.CAPTIONS_OPTIONS) {
                // Name, category and section come from CAPTIONS_OPTIONS; the label fills the
                // fourth field, and the last two are empty.
                analytics.trackEvent(AnalyticsEvent(name, category, section, event.subtitleAndAudioOptionButtonLabel, "", ""))
            }
        }
    }
}
