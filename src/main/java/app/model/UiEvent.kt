/*
 * Lists each user or playback action the player UI can report as a sealed set of events: singleton
 * objects for plain actions, and data classes where the event carries a model or option text.
 */
package app.model

sealed class UiEvent {

    data class VideoStart(val playbackModel : PlaybackModel) : UiEvent()

    object PauseButtonClick : UiEvent()

    object ResumeButtonClick : UiEvent()

    object MuteButtonClick : UiEvent()

    object UnmuteButtonClick : UiEvent()

    object PlayBackSpeedClick : UiEvent()

    data class CaptionOption(val subtitleAndAudioOption: String,
                             val subtitleAndAudioOptionButtonLabel: String) : UiEvent()

    data class QualityOption(val qualityOption: String): UiEvent()

    object FastForwardClick : UiEvent()

    object RewindClick : UiEvent()

    object FocusGained : UiEvent()

    object FocusLost : UiEvent()

    object DiagnosticsSelected : UiEvent()

    object QualityPickerClick : UiEvent()

    object CaptionPickerClick : UiEvent()

    object AudioDescriptionClick : UiEvent()

    /**
     * the three up-next events carry the same NextVideoModel and differ only by their trigger: the
     * button, the timer ending or the tile
     */
    data class NextUpButtonClick(val nextVideoModel : NextVideoModel) : UiEvent()

    data class UpNextTimerFinish(val nextVideoModel : NextVideoModel) : UiEvent()

    data class UpNextTileClick(val nextVideoModel : NextVideoModel) : UiEvent()
}
