package player.multiview

import android.view.View
import app.layout.MultiAsset
import app.layout.MultiState
import app.model.MultiLayout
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
        val screen = runner.playerScreen(player)
        // single fails unless exactly one TortaZoFragment is attached.
        val multiView = screen.childFragmentManager.fragments.filterIsInstance<TortaZoFragment>().single()
        fun state() = screen.viewModel.getMultiViewState()
        // Index 0 is the episode's player and index 1 the added movie's.
        fun volumes() = (0..1).map { multiView.getPlaybackFragment(it)!!.playerController.player!!.volume }

        // Left from the bottom tray's related categories, its multi-view button opens a layout; Right, Right goes to the
        // first category's videos (New Movies, stubs/server/catalogue.json), Center chooses Comet Road, which plays beside the episode.
        listOf("LEFT", "CENTER", "RIGHT", "RIGHT", "CENTER", "UP").forEach { runner.step(player, it, 2) }
        // Only Video entries are compared: the episode stays first and the movie second.
        assertEquals(listOf("ep-harbour-1", "movie-comet"), state().multiAssetList.filterIsInstance<MultiAsset.Video>().map { it.videoID?.id })
        // The movie's position is recorded here to prove later that it keeps advancing.
        val started = multiView.getPlaybackFragment(1)!!.playerController.player!!.currentPosition
        // [1f, 0f] means only the episode at index 0 is heard.
        assertEquals(listOf(1f, 0f), volumes())

        // Right selects the movie's player, whose sound then plays alone; Left goes back.
        runner.step(player, "RIGHT", 5)
        assertEquals(1, state().selectedVideoIndex)
        assertEquals(listOf(0f, 1f), volumes())
        // The movie has kept playing since it was added.
        assertTrue(multiView.getPlaybackFragment(1)!!.playerController.player!!.currentPosition > started)
        runner.step(player, "LEFT", 6)
        // After Left the volumes swap back, so sound follows the selection.
        assertEquals(listOf(1f, 0f), volumes())

        // Center expands the selected player over the screen; Back returns to both.
        runner.step(player, "RIGHT", 7)
        runner.step(player, "CENTER", 8)
        assertEquals(MultiState.FULL_VIEW_STATE, state().multiState)
        // While the movie is expanded, the episode's video view is GONE.
        assertEquals(View.GONE, multiView.getPlaybackFragment(0)!!.binding.videoPlayerView.visibility)
        runner.step(player, "BACK", 9)
        assertEquals(MultiState.MULTIVIEW_STATE, state().multiState)
        assertEquals(View.VISIBLE, multiView.getPlaybackFragment(0)!!.binding.videoPlayerView.visibility)
        // Back left full view without closing the player activity.
        assertTrue(!player.isFinishing)

        // Center on the layout button opens the layout selector; Right and Center there choose the side-by-side layout.
        listOf("CENTER", "RIGHT", "CENTER").forEachIndexed { i, key -> runner.step(player, key, 10 + i) }
        // Choosing the side-by-side layout sets DOUBLE and leaves both videos in their original
        // order.
        assertEquals(MultiLayout.DOUBLE, state().selectedMultiLayout)
        assertEquals(listOf("ep-harbour-1", "movie-comet"), state().multiAssetList.filterIsInstance<MultiAsset.Video>().map { it.videoID?.id })
    }
}
