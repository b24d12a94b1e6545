/*
 * Checks that pausing playback brings up the player's top and bottom trays, that no on-screen
 * texts overlap while they are up, and that both trays hide again after their timeout. Unlike the
 * other player tests, it builds its StandInServer, StartRunner and activity inside the test and
 * casts the player to BingeVideoPlayerActivity to reach its screen binding.
 */
package player.multiview

import android.view.View
import au.com.velsarex.ares.tv.StartRunner
import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartRunner.QUALIFIERS)
class TrayFlowTest {

    @Test
    fun pauseShowsTheTraysWhichHideAfterTheirTimeout() {
        // A fresh server with an active subscription, so the play from details is allowed.
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        runner.signInToHome(activity)
        val player = runner.playFromDetails(activity) as BingeVideoPlayerActivity
        val screen = runner.playerScreen(player)
        // Reads both trays' visibility as a pair, so one assertion checks them together.
        fun trays() = listOf(screen.binding.videoPlayerTopTray.visibility, screen.binding.videoPlayerBottomTray.visibility)

        // Playing, the trays are down; paused, the sheet comes up: the top tray with the player's options, the bottom tray.
        assertEquals(listOf(View.GONE, View.GONE), trays())
        runner.step(activity, "MEDIA_PLAY_PAUSE", 2)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), trays())
        // Paused, with the trays up, no text lies over another.
        assertEquals(emptyList<String>(), runner.overlaps(player))
        // Left alone for the trays' 15 seconds, both hide.
        repeat(8) { runner.settle() }
        assertEquals(listOf(View.GONE, View.GONE), trays())
    }
}
