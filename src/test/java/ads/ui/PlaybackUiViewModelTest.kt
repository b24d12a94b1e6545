/*
 * Tests how PlaybackUiViewModel moves the player controls into ad mode and back as the position
 * changes. Each view model starts in a given mode with one ad group of two 15-second ads, built
 * from 30 s and 45 s; the tests feed a position and a buffered duration through
 * onPlayerPositionChanged and read the playback and ad UI states.
 */
package ads.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.model.AdGroup
import app.model.AdModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import playback.state.PlaybackMode
import playback.state.PlaybackUiState
import rx.SchedulerProvider
import java.time.Duration.ofSeconds

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackUiViewModelTest {

    /**
     * No first constructor argument is given, so only paths that work without it are exercised
     * here.
     */
    private fun viewModel(mode: PlaybackMode) = PlaybackUiViewModel(null, SchedulerProvider()).apply {
        playbackUiStateData = MutableLiveData(PlaybackUiState(playerControlsState = mode))
        adBreaks = listOf(AdGroup(listOf(AdModel(ofSeconds(30), ofSeconds(15)), AdModel(ofSeconds(45), ofSeconds(15)))))
    }

    @Test
    fun adBreakEntersAdModeWithAdProgressAndLeavingItRestoresTheMode() {
        val viewModel = viewModel(PlaybackMode.KEY_MOMENTS)

        // At 48 s with 50 s buffered, the ad built from 45 s is playing: 48 − 45 = 3 s elapsed and
        // 15 − 3 = 12 s left, ad 2 of 2.
        viewModel.onPlayerPositionChanged(ofSeconds(48), ofSeconds(50))
        assertEquals(PlaybackMode.ADS, viewModel.getPlaybackUiState().playerControlsState)
        with(viewModel.getAdUiState()) {
            assertEquals(2 to 2, numberOfAdsToShow to numberOfAdCurrentlyPlaying)
            assertEquals(ofSeconds(3) to ofSeconds(12), currentAdElapsedDuration to currentAdDurationRemaining)
            assertEquals(ofSeconds(50), bufferedDuration)
            assertTrue(enteredAdControlState)
        }

        // At 61 s the second ad has ended (45 + 15 = 60), so the mode held before the break
        // returns and the ad counts reset to zero.
        viewModel.onPlayerPositionChanged(ofSeconds(61), ofSeconds(70))
        assertEquals(PlaybackMode.KEY_MOMENTS, viewModel.getPlaybackUiState().playerControlsState)
        with(viewModel.getAdUiState()) {
            assertEquals(0 to 0, numberOfAdsToShow to numberOfAdCurrentlyPlaying)
            assertTrue(exitedAdControlState)
        }
    }

    @Test
    fun leavingAdsWithNoModeBeforeThemStaysInAdMode() {
        // Starting already in ADS means no earlier mode was recorded to go back to.
        val viewModel = viewModel(PlaybackMode.ADS)
        // 10 s is before either ad, yet the mode stays ADS and no exit is flagged.
        viewModel.onPlayerPositionChanged(ofSeconds(10), ofSeconds(20))
        assertEquals(PlaybackMode.ADS, viewModel.getPlaybackUiState().playerControlsState)
        assertFalse(viewModel.getAdUiState().exitedAdControlState)
    }
}
