package playback.state

import ads.ui.AdUiState
import app.mivevan.MiveVanUiState

/**
 * Composite UI model that groups independent playback states (key moments, pause, education, ad, controls)
 * together for composition.
 */
data class PlaybackUiState(
    val miveVanUiState: MiveVanUiState = MiveVanUiState(),
    val prolongedPauseUiState: ProlongedPauseUiState = ProlongedPauseUiState(),
    val contextualEducationUiState: ContextualEducationUiState = ContextualEducationUiState(),
    val adUiState: AdUiState = AdUiState(),
    val playerControlsState: PlaybackMode = PlaybackMode.DEFAULT,
)
