package player.multiview

import androidx.fragment.app.FragmentActivity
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
class PlayerFlowTest {

    @Test
    fun playFromDetailsPlaysTheStreamWhichPausesSeeksAndBackLeaves() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        val home = runner.signInToHome(activity)
        // Harbour Lights' details (stubs/server/catalogue.json), Up to Play and Center.
        listOf("DOWN", "CENTER", "UP").forEach { runner.step(activity, it, 0) }
        val player = runner.step(activity, "CENTER", 1) as BingeVideoPlayerActivity
        fun position() = player.supportFragmentManager.fragments.filterIsInstance<VideoPlayerFragment>().single()
            .playbackFragment!!.playerController.player!!.currentPosition

        // The stand-in's stream plays: the position advances.
        val started = position()
        runner.step(activity, "RIGHT", 2)
        assertTrue("$started", position() > started)
        // Pause stops it; play and fast-forward move it on by the player's 15 seconds.
        runner.step(activity, "MEDIA_PLAY_PAUSE", 3)
        val paused = position()
        runner.step(activity, "RIGHT", 4)
        assertEquals(paused, position())
        runner.step(activity, "MEDIA_PLAY_PAUSE", 5)
        val playing = position()
        runner.step(activity, "MEDIA_FAST_FORWARD", 6)
        assertTrue("$playing", position() >= playing + 15_000)

        // Back leaves the player for the details page it came from.
        runner.step(activity, "BACK", 7)
        assertTrue(player.isFinishing)
        assertEquals("ContentDetailsFragment", home.currentFragment?.javaClass?.simpleName)
    }
}
