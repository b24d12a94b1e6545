/*
 * Single-callback sink; UiEventAnalytics implements it for caption choices.
 */
package app.playback2

import app.model.UiEvent

/**
 * Takes the player tray's UI events (a caption, quality or diagnostics choice) for analytics.
 */
interface CountdownTimer {
    fun onEvent(event: UiEvent)
}
