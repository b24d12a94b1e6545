package app.playback2

import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.model.UiEvent

/**
 * Sends the player's UI events to analytics: a caption choice as the captions-options event with
 * the option's label, every other event as an action named after its kind (UpNextTileClick goes
 * out as up-next-tile-click) with the values it carries.
 */
class UiEventAnalytics(private val analytics: AnalyticsManager) : CountdownTimer {

    override fun onEvent(event: UiEvent) {
        if (event is UiEvent.CaptionOption) {
            with(AnalyticsEvent.CAPTIONS_OPTIONS) {
                analytics.trackEvent(AnalyticsEvent(name, category, section, event.subtitleAndAudioOptionButtonLabel, "", ""))
            }
            return
        }
        val data = when (event) {
            is UiEvent.QualityOption -> mapOf("qualityOption" to event.qualityOption)
            is UiEvent.NextUpButtonClick -> mapOf("nextVideo" to event.nextVideoModel.nextContent.id.id)
            is UiEvent.UpNextTileClick -> mapOf("nextVideo" to event.nextVideoModel.nextContent.id.id)
            else -> emptyMap()
        }
        analytics.trackAction(event.javaClass.simpleName.replace(Regex("(?<=.)(?=[A-Z])"), "-").lowercase(), data)
    }
}
