package player.multiview

import android.app.Activity
import au.com.velsarex.ares.tv.StartRunner
import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
class PlayerControlsFlowTest {
    private val server = StandInServer().start().apply { setSubscriptionActive(true) }
    private val runner = StartRunner(server)
    private val activity by lazy { runner.launch()!! }

    private fun playback(player: Activity) = (player as BingeVideoPlayerActivity).supportFragmentManager.fragments
        .filterIsInstance<VideoPlayerFragment>().single().playbackFragment!!

    @Test
    fun theControlsFollowThePlayAndLeftRightOnTheTimeBarSeek() {
        runner.signInToHome(activity)
        val player = runner.playFromDetails(activity)
        val controls = playback(player).controlsBinding
        fun position() = playback(player).playerController.player!!.currentPosition
        // The progress tick moves the position text while the stream plays; the duration is the stream's.
        val shown = controls.exoCustomPosition.text.toString()
        runner.settle()
        assertNotEquals(shown, controls.exoCustomPosition.text.toString())
        assertEquals("02:00", controls.exoCustomDuration.text.toString())
        // Once the controls have hidden, Right brings them up on the time bar and the next Right scrubs it on.
        repeat(3) { runner.settle() }
        runner.step(player, "RIGHT", 1)
        assertTrue(controls.exoCustomProgress.isFocused)
        val before = position()
        runner.step(player, "RIGHT", 2)
        assertTrue("$before", position() >= before + 6_000)
        val after = position()
        runner.step(player, "LEFT", 3)
        assertTrue("$after", position() < after)
    }
}
