package player.multiview

import android.os.Parcel
import android.view.View
import app.layout.MultiAsset
import app.layout.MultiState
import app.model.BingeTrayItem
import app.model.VideoContentModel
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
import tortazo.TortaZoFragment

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartRunner.QUALIFIERS)
class MultiViewFlowTest {

    @Test
    fun twoStreamsPlayTogetherTheAudioFollowsTheSelectedOneWhichExpandsAndReturns() {
        val server = StandInServer().start().apply { setSubscriptionActive(true); multiView = true }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        runner.signInToHome(activity)
        val player = runner.playFromDetails(activity) as BingeVideoPlayerActivity
        val screen = player.supportFragmentManager.fragments.filterIsInstance<VideoPlayerFragment>().single()
        val multiView = screen.childFragmentManager.fragments.filterIsInstance<TortaZoFragment>().single()
        fun state() = screen.viewModel.getMultiViewState()
        fun volumes() = (0..1).map { multiView.getPlaybackFragment(it)!!.playerController.player!!.volume }

        // The bottom tray's multi-view button opens a layout; a movie chosen from the tray plays beside the episode.
        screen.binding.videoPlayerBottomTray.binding.enterMultiButton.performClick()
        val movie = BingeVideoID("movie-comet", "start", "", "${server.url}/v1/assets/movie-comet?hud=true", null, null)
        VideoSelectionHandler(screen)(VideoContentModel(movie, null, null, false, false, false, true, false, null, "", "", "", 1, "",
            object : BingeTrayItem { override fun describeContents() = 0; override fun writeToParcel(p: Parcel, f: Int) = Unit },
            null, "", "", null, "", null, null))
        runner.step(player, "UP", 2)
        assertEquals(listOf("ep-harbour-1", "movie-comet"), state().multiAssetList.filterIsInstance<MultiAsset.Video>().map { it.videoID?.id })
        val started = multiView.getPlaybackFragment(1)!!.playerController.player!!.currentPosition
        assertEquals(listOf(1f, 0f), volumes())

        // Right selects the movie's player, whose sound then plays alone; Left goes back.
        runner.step(player, "RIGHT", 3)
        assertEquals(1, state().selectedVideoIndex)
        assertEquals(listOf(0f, 1f), volumes())
        assertTrue(multiView.getPlaybackFragment(1)!!.playerController.player!!.currentPosition > started)
        runner.step(player, "LEFT", 4)
        assertEquals(listOf(1f, 0f), volumes())

        // Center expands the selected player over the screen; Back returns to both.
        runner.step(player, "RIGHT", 5)
        runner.step(player, "CENTER", 6)
        assertEquals(MultiState.FULL_VIEW_STATE, state().multiState)
        assertEquals(View.GONE, multiView.getPlaybackFragment(0)!!.binding.videoPlayerView.visibility)
        runner.step(player, "BACK", 7)
        assertEquals(MultiState.MULTIVIEW_STATE, state().multiState)
        assertEquals(View.VISIBLE, multiView.getPlaybackFragment(0)!!.binding.videoPlayerView.visibility)
        assertTrue(!player.isFinishing)
    }
}
