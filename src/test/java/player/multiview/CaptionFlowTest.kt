package player.multiview

import au.com.velsarex.ares.tv.StartRunner
import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity
import com.google.android.exoplayer2.C
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartRunner.QUALIFIERS)
class CaptionFlowTest {

    @Test
    fun theTopTraysCaptionChoiceSelectsThePlayersTextTrack() {
        // Frames come as the clock moves, as on a device: the bottom tray's endless loading spinner
        // would otherwise run Robolectric's clock on to its next task and the trays' timeout.
        ShadowChoreographer.setPaused(true)
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        runner.signInToHome(activity)
        // Opens playback from the details page. The cast fails the test if another activity comes
        // up.
        val player = runner.playFromDetails(activity) as BingeVideoPlayerActivity
        // Reaches ExoPlayer through the player screen's playback fragment, and each !! fails the
        // test if a link is missing.
        val exo = runner.playerScreen(player)
            .playbackFragment!!.playerController.player!!
        // single fails unless the stream has exactly one text track group.
        fun captions() = listOf(exo.trackSelectionParameters.preferredTextLanguages,
            exo.currentTracks.groups.single { it.type == C.TRACK_TYPE_TEXT }.isSelected)

        // The stream's English text track is off; paused, the top tray lists the player's options.
        assertEquals(listOf(emptyList<String>(), false), captions())
        // Play/pause pauses the stream, which brings up the top tray.
        runner.step(activity, "MEDIA_PLAY_PAUSE", 2)
        // Down to Closed captions, Right into its options (Off, English), Down to English and OK.
        listOf("DOWN", "RIGHT", "DOWN", "CENTER").forEach { runner.step(activity, it, 3) }
        // After choosing English the preference is ["en"] and the text track is selected.
        assertEquals(listOf(listOf("en"), true), captions())
        // The choice goes out as the captions-options event.
        assertTrue(server.collected.toString(), server.collected.any { "data.event.name=video-feature" in it.toString() && "captions-options" in it.toString() })
        // Up to Off and OK: no text track.
        listOf("UP", "CENTER").forEach { runner.step(activity, it, 4) }
        // After Off the preference is empty again and the text track is not selected.
        assertEquals(listOf(emptyList<String>(), false), captions())
    }
}
