package player.multiview

import android.app.Activity
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.model.SeekState
import au.com.velsarex.ares.tv.StartRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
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
class PlayerFlowTest {
    /**
     * The subscription starts active so play requests succeed; the refused-play test turns it off
     * partway through.
     */
    private val server = StandInServer().start().apply { setSubscriptionActive(true) }
    private val runner = StartRunner(server)
    /**
     * Lazy, so the app launches only when a test first uses it; the `!!` fails the test if the
     * launch gives null.
     */
    private val activity by lazy { runner.launch()!! }

    @Test
    fun playFromDetailsPlaysTheStreamWhichPausesSeeksAndBackLeaves() {
        val home = runner.signInToHome(activity)
        val player = runner.playFromDetails(activity)
        // Reads the live position on each call rather than capturing it once.
        fun position() = playback(player).playerController.player!!.currentPosition

        // The stand-in's stream plays: the position advances.
        val started = position()
        runner.step(activity, "RIGHT", 2)
        assertTrue("$started", position() > started)
        // Pause stops it; play and fast-forward move it on by the player's 15 seconds. The seek state's
        // listener hears each: paused, then playing.
        val heard = mutableListOf<Boolean>()
        // Set before the first pause so both transitions are recorded, in order.
        playback(player).playerController.viewModel.seekState.listener = SeekState.Listener { heard += it }
        runner.step(activity, "MEDIA_PLAY_PAUSE", 3)
        val paused = position()
        runner.step(activity, "RIGHT", 4)
        // Equality, not an upper bound: a paused player must not move at all across a step.
        assertEquals(paused, position())
        runner.step(activity, "MEDIA_PLAY_PAUSE", 5)
        val playing = position()
        runner.step(activity, "MEDIA_FAST_FORWARD", 6)
        // `>=` leaves room for play time around the jump; for example, playing at 20_000 ms must
        // reach at least 35_000.
        assertTrue("$playing", position() >= playing + 15_000)
        assertEquals(listOf(false, true), heard)

        // Back leaves the player for the details page it came from.
        runner.step(activity, "BACK", 7)
        assertTrue(player.isFinishing)
        assertEquals("ContentDetailsFragment", home.currentFragment?.javaClass?.simpleName)
    }

    private fun playback(player: Activity) = runner.playerScreen(player).playbackFragment!!

    @Test
    fun aHomeTilePlaysSendsProgressAtThePlayResultsIntervalAndPlaysAgainFromThere() {
        val home = runner.signInToHome(activity)
        // Latest Episodes' first tile (Harbour Lights, episode 1) plays at once.
        listOf("DOWN", "DOWN", "DOWN").forEach { runner.step(activity, it, 0) }
        val player = runner.step(activity, "CENTER", 1)
        // The play result asks for an event every 10 seconds: the stand-in saves its position.
        repeat(6) { runner.settle() }
        // `single` fails if no entry, or more than one entry, matches the episode.
        val saved = server.progress.entries.single { it.key.endsWith("/ep-harbour-1") }.value
        assertTrue("$saved", saved >= 5)
        runner.step(activity, "BACK", 2)
        assertTrue(player.isFinishing)
        assertEquals("HomeFragment", home.currentFragment?.javaClass?.simpleName)
        // Played again, it starts where the server says it was left.
        val again = runner.step(activity, "CENTER", 3)
        // A new player activity, not the finished one reused.
        assertNotSame(player, again)
        // `saved` is in seconds and the position in milliseconds: a save of 10 means a start of at
        // least 10_000.
        assertTrue(playback(again).playerController.player!!.currentPosition >= saved * 1000)
    }

    @Test
    fun aRefusedPlayShowsThePlayersErrorContentAndBackLeaves() {
        val home = runner.signInToHome(activity)
        listOf("DOWN", "CENTER", "UP").forEach { runner.step(activity, it, 0) }
        // The subscription lapses: the stand-in refuses the play request (403).
        server.setSubscriptionActive(false)
        val player = runner.step(activity, "CENTER", 1)
        val binding = playback(player).binding
        assertEquals(View.GONE, binding.videoPlayerView.visibility)
        // Depth-first, each node's own text before its children's, so the assertion also checks
        // their order.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        assertEquals(listOf("Something went wrong", "The asset requested is not available from your location.", "Error code 3004"),
            texts((binding.cardComposeView.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode))
        runner.step(activity, "BACK", 2)
        assertTrue(player.isFinishing)
        assertEquals("ContentDetailsFragment", home.currentFragment?.javaClass?.simpleName)
    }
}
