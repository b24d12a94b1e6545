/*
 * Checks how PlaybackViewModel picks a skip marker for the current playhead. Trampoline schedulers
 * run Rx work on the calling thread and every plugin flag is off. at() installs a playhead with a
 * fixed position and, unless told otherwise, a 60 000 ms duration. CurrentMarkerSelector and
 * PlayheadMarkerFilter read that playhead from the view model, so at() must run before each apply.
 */
package app.player

import android.app.Application
import android.os.Looper
import app.analytics.PlayerAnalytics
import app.classification.PlaybackTimes
import app.flags.PluginFlags
import app.model.CreditMarkerModel
import app.model.FallbackCreditMarkerModel
import app.model.MarkerModel
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rx.SchedulerProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackViewModelTest {

    private val viewModel = PlaybackViewModel(
        object : SchedulerProvider() {
            override fun io() = Schedulers.trampoline()
            override fun main() = Schedulers.trampoline()
        },
        object : PluginFlags {
            override fun isPipEnabled() = false
            override fun isVideoQualityEnabled() = false
            override fun isQualitySelectionEnabled() = false
            override fun isClosedCaptionsEnabled() = false
            override fun isDiagnosticsEnabled() = false
        },
        object : PlayerAnalytics {}, null, null
    )

    private fun at(position: Long, duration: Long = 60_000L) {
        viewModel.playhead = object : PlaybackTimes {
            override fun getDuration() = duration
            override fun getCurrentPosition() = position
        }
    }

    /**
     * intro runs from 0 to 30 000 and recap from 20 000 to 40 000, so the two overlap between 20
     * 000 and 30 000.
     */
    private val intro = MarkerModel("intro", 0, 30_000)
    private val recap = MarkerModel("recap", 20_000, 40_000)

    @Test
    fun skipMarkerFollowsThePlayheadOnceASecond() {
        val markers = mutableListOf<MarkerModel>()
        // observeForever needs no lifecycle, so emitted markers are collected for the rest of the
        // test.
        viewModel.skipIntroMarker.observeForever { markers.add(it) }
        at(10_000)
        // At 10 000 only intro covers the playhead, so it is the one marker expected.
        viewModel.skipIntroMarkerTrigger.value = intro to recap
        // The marker stream ticks once a second in real time, so the loop sleeps and drains the
        // main looper until a marker arrives or five seconds pass.
        val until = System.currentTimeMillis() + 5000
        while (markers.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(intro), markers)
    }

    @Test
    fun currentMarkerPrefersTheOneEndingLaterAndCreditsCountFromTheEnd() {
        val selector = CurrentMarkerSelector(viewModel, intro to recap)
        at(25_000)
        // At 25 000 both markers cover the playhead, and recap wins because it ends later, at 40
        // 000 against 30 000.
        assertEquals(recap, selector.apply(0L))
        at(35_000)
        // At 35 000 intro has ended and only recap covers the playhead.
        assertEquals(recap, selector.apply(0L))
        at(50_000)
        // At 50 000 both markers have ended, so the selector returns EMPTY_MARKER.
        assertEquals(PlaybackViewModel.EMPTY_MARKER, selector.apply(0L))
        // At 30 000 both markers of the next pair cover the playhead and share the end of 40 000.
        at(30_000)
        // On a tie the second marker wins.
        assertEquals(recap, CurrentMarkerSelector(viewModel, recap.copy(title = "same end") to recap).apply(0L))

        // Both filters switch on at 50 000: the fallback's 10 000 is counted back from the 60 000
        // duration, and 60 000 - 10 000 = 50 000. So at 49 999 neither passes and at 50 000 both
        // do.
        at(49_999)
        assertEquals(false, PlayheadMarkerFilter(CreditMarkerModel(50_000), viewModel).apply(0L))
        assertEquals(false, PlayheadMarkerFilter(FallbackCreditMarkerModel(10_000), viewModel).apply(0L))
        at(50_000)
        assertEquals(true, PlayheadMarkerFilter(CreditMarkerModel(50_000), viewModel).apply(0L))
        assertEquals(true, PlayheadMarkerFilter(FallbackCreditMarkerModel(10_000), viewModel).apply(0L))
    }
}
