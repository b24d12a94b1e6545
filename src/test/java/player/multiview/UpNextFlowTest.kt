/*
 * Plays the first episode from its details page, fast-forwards close to its end and checks that
 * the Up Next card stays hidden until the final countdown, then shows its countdown text and
 * series title, and finally that the next episode starts on its own and the card hides. The
 * episode playing is read from the player controller's view model, whose current video id is cast
 * to BingeVideoID.
 */
package player.multiview

import android.view.View
import app.playback.model.BingeVideoID
import au.com.velsarex.ares.tv.StartRunner
import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartRunner.QUALIFIERS)
class UpNextFlowTest {

    @Test
    fun nearTheEndTheNextEpisodeShowsWithItsCountdownAndPlays() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        runner.signInToHome(activity)
        val player = runner.playFromDetails(activity) as BingeVideoPlayerActivity
        val playback = runner.playerScreen(player).playbackFragment!!
        val upNext = playback.binding2.videoPlayerUpNext
        // The cast fails the test if the view model holds any other kind of video id.
        fun playing() = (playback.playerController.viewModel.videoIdData.value as BingeVideoID).id

        // The first episode plays; Up Next stays away until its last ten seconds (the next page's countdown).
        assertEquals("ep-harbour-1", playing())
        // Six fast-forwards of 15 seconds each move playback 90 seconds on, still short of the
        // final ten seconds.
        repeat(6) { runner.step(activity, "MEDIA_FAST_FORWARD", 2) }
        assertEquals(View.GONE, upNext.visibility)
        // A bounded wait: at most five settles, and none once the card is visible.
        repeat(5) { if (upNext.visibility != View.VISIBLE) runner.settle() }
        assertEquals(View.VISIBLE, upNext.visibility)
        val shown = runner.texts(player)
        // The message prints every text found, so a failure shows what was on screen.
        assertTrue("$shown", shown.any { it.startsWith("Up next in") } && "Harbour Lights" in shown)
        // The countdown runs out: the next episode plays.
        repeat(8) { runner.settle() }
        assertEquals("ep-harbour-2", playing())
        assertEquals(View.GONE, upNext.visibility)
    }
}
