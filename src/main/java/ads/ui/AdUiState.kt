/*
 * Immutable snapshot of the current ad's progress and the ad-control flags, kept inside the
 * playback UI state and replaced through copies rather than changed in place.
 */
package ads.ui

import java.time.Duration

data class AdUiState(
    val numberOfAdsToShow: Int = 0,
    val numberOfAdCurrentlyPlaying: Int = 0,
    val currentAdDurationRemaining: Duration = Duration.ZERO,
    val currentAdDuration: Duration = Duration.ZERO,
    val currentAdElapsedDuration: Duration = Duration.ZERO,
    val bufferedDuration: Duration = Duration.ZERO,
    val enteredAdControlState: Boolean = false,
    val exitedAdControlState: Boolean = false,
    val adControlsVisibility: AdControlsVisibility = AdControlsVisibility.FULL,
) {
    /**
     * FULL is set each time the ad-control wait restarts. PARTIAL is set once that wait ends with
     * no new call.
     */
    enum class AdControlsVisibility { FULL, PARTIAL }
}
