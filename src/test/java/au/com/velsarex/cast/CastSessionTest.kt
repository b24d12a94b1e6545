package au.com.velsarex.cast

import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouter
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.StartRunner
import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer

/**
 * The cast context and the media router are made once a process, and Robolectric's next test has
 * a new application and system router: each test starts them anew, as a new process would.
 */
internal fun freshCastContext() {
    for ((type, name) in listOf(MediaRouter::class.java to "sGlobal", CastContext::class.java to "zzd")) {
        type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartRunner.QUALIFIERS)
class CastSessionTest {
    private val server = StandInServer().start().apply { setSubscriptionActive(true) }
    private val runner = StartRunner(server)
    private val activity by lazy { runner.launch()!! }

    @Test
    fun thePlayingEpisodeGoesToTheChosenDeviceAtItsPositionAndTheCastControlDrivesIt() {
        runner.signInToHome(activity)
        val player = runner.playFromDetails(activity) as BingeVideoPlayerActivity
        val local = runner.playerScreen(player)
            .playbackFragment!!.playerController.player!!
        val playedTo = local.currentPosition
        assertTrue("$playedTo", playedTo > 0)

        // The device is chosen in the player's cast control, in its route button's chooser
        player.requireViewById<MediaRouteButton>(R.id.cast_media_route_button).performClick()
        runner.settle()
        val chooser = player.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!
        val routes = chooser.findViewById<ListView>(androidx.mediarouter.R.id.mr_chooser_list)!!
        assertEquals("Stand-in receiver", (routes.adapter.getItem(0) as MediaRouter.RouteInfo).name)
        routes.performItemClick(routes.adapter.getView(0, null, routes), 0, 0)
        runner.settle()

        // The receiver plays the episode's stream from where the player was, with its captions; the player here pauses
        val client = CastContext.getSharedInstance(player).sessionManager.currentCastSession!!.remoteMediaClient!!
        assertEquals(server.url + "/media/ep-harbour-1.mp4", client.mediaInfo!!.contentUrl)
        assertEquals("ep-harbour-1", client.mediaInfo!!.customData!!.getString("assetId")) // the episode the details page plays
        assertTrue("${client.approximateStreamPosition}", client.approximateStreamPosition >= playedTo)
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, client.playerState)
        assertFalse(local.playWhenReady)

        // The cast control shows the title and the progress; its play/pause pauses the session, a scrub seeks it, play/pause plays it again
        val texts = runner.texts(player)
        assertTrue("$texts", texts.any { it.endsWith(client.mediaInfo!!.metadata!!.getString("com.google.android.gms.cast.metadata.TITLE")!!) })
        assertTrue("$texts", "02:00" in texts)
        val playPause = player.requireViewById<android.view.View>(R.id.cast_play_pause)
        playPause.performClick()
        runner.settle()
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, client.playerState)
        // A scrub on its time bar seeks the session
        player.castControls.uiMediaController!!.run { onScrubStart(controlSet.timeBar, 60_000); onScrubStop(controlSet.timeBar, 60_000, false) }
        runner.settle()
        assertEquals(60_000L, client.approximateStreamPosition)
        playPause.performClick()
        runner.settle()
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, client.playerState)
    }
}
