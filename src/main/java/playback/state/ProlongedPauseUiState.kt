/*
 * Pause-related UI flags; by default nothing is reset or restarted, and metadata and controls both
 * show.
 */
package playback.state

data class ProlongedPauseUiState(
    val didReset: Boolean = false,
    val restartTimer: Boolean = false,
    val controlsVisibility: ControlsVisibility = ControlsVisibility.METADATA_AND_CONTROLS,
) {
    enum class ControlsVisibility {
        METADATA_AND_CONTROLS,
        METADATA,
    }
}
