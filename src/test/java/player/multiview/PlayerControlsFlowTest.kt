/*
 * Drives the player's on-screen controls end to end under Robolectric: the progress text and
 * duration, scrubbing the time bar with Left and Right, the Skip Intro button, the BIF thumbnail
 * strip shown while scrubbing, and ad mode during an ad break. Each test signs in through
 * StartRunner, opens the player from a details page, then fetches the playback fragment again
 * through the player screen before reading its bindings, view model or ExoPlayer position. Time
 * moves on only through runner.settle, runner.step or explicit main-looper idling, so every
 * assertion follows one of those calls.
 */
package player.multiview

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.KeyEvent
import android.widget.ImageView
import au.com.velsarex.ares.tv.R
import app.scrubber.thumbnail.ThumbnailAdapter
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import playback.state.PlaybackMode
import au.com.velsarex.ares.tv.StartRunner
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
    /**
     * JUnit makes a new instance for each test, so every test gets its own StandInServer with an
     * active subscription and its own StartRunner.
     */
    private val server = StandInServer().start().apply { setSubscriptionActive(true) }
    private val runner = StartRunner(server)
    /**
     * Launched on first use, which in every test here is the signInToHome call.
     */
    private val activity by lazy { runner.launch()!! }

    /**
     * Looks the fragment up again on each call instead of caching it; the !! fails the test at
     * once if the player screen has no playback fragment.
     */
    private fun playback(player: Activity) = runner.playerScreen(player).playbackFragment!!

    @Test
    fun theControlsFollowThePlayAndLeftRightOnTheTimeBarSeek() {
        runner.signInToHome(activity)
        val player = runner.playFromDetails(activity)
        val controls = playback(player).controlsBinding
        // A local function, so each call reads the player's live position in milliseconds rather
        // than a stored value.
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
        // The message carries the starting position so a failure shows it; the two Rights must add
        // at least 6 seconds, e.g. from 30,000 to 36,000 or more.
        assertTrue("$before", position() >= before + 6_000)
        val after = position()
        runner.step(player, "LEFT", 3)
        // Left must scrub back below the position reached after the Rights.
        assertTrue("$after", position() < after)
    }

    @Test
    fun overTheIntroMarkerSkipIntroShowsAndSkipsToItsEnd() {
        runner.signInToHome(activity)
        val player = runner.playFromDetails(activity)
        val skip = playback(player).binding.customControlsSkipIntro
        fun position() = playback(player).playerController.player!!.currentPosition
        // The stand-in's episode has its intro from 10 to 40 seconds.
        while (position() < 12_000) runner.settle()
        runner.settle()
        assertTrue(skip.isShown)
        assertEquals("Skip Intro", skip.text.toString())
        assertTrue(skip.isFocused)
        runner.step(player, "CENTER", 1)
        // Centre on the focused button must jump to at least 40,000 ms, the intro's end, and the
        // button then hides.
        assertTrue("${position()}", position() >= 40_000)
        assertTrue(!skip.isShown)
    }

    @Test
    fun scrubbingTheTimeBarShowsTheStreamsBifThumbnails() {
        runner.signInToHome(activity)
        val player = runner.playFromDetails(activity)
        val controls = playback(player).controlsBinding
        repeat(3) { runner.settle() }
        runner.step(player, "RIGHT", 1)
        // A scrub of the time bar shows the thumbnail strip while it lasts, the selected frame's image among them.
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        val strip = controls.customControlsBifRecycler
        // Collects the thumbnail image of each laid-out child and returns the one marked selected,
        // or null if none or more than one is.
        fun selected() = (0 until strip.childCount).map { strip.getChildAt(it).findViewById<ImageView>(R.id.thumbnail_image)!! }.singleOrNull { it.isSelected }
        // The strip's list is diffed off the main thread: wait for it a little, well within the scrub's second.
        repeat(10) { if (selected() == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30)) } }
        assertTrue(strip.isShown)
        val selected = selected()!!
        assertTrue(selected.isShown)
        // It is its own frame's image: the stand-in draws frame n in red 20 n.
        val frame = (strip.adapter as ThumbnailAdapter).currentList.single { it.selected }.index
        assertEquals(20 * frame, Color.red((selected.drawable as BitmapDrawable).bitmap.getPixel(0, 0)))
        // The scrub ends a second after the last key, and the strip hides.
        runner.settle()
        assertTrue(!strip.isShown)
    }

    @Test
    fun theStreamsAdBreakPutsTheControlsInAdModeWhileItPlays() {
        runner.signInToHome(activity)
        // Latest Episodes' third tile, Ridge Runners, whose stream has a break of two 5-second ads at 20 seconds.
        listOf("DOWN", "DOWN", "DOWN", "RIGHT", "RIGHT").forEach { runner.step(activity, it, 0) }
        // The step that sends Centre returns the player activity it opened.
        val player = runner.step(activity, "CENTER", 1)
        val ui = playback(player).playbackViewModel
        fun position() = playback(player).playerController.player!!.currentPosition
        // 22 seconds falls inside the first ad, which runs from 20 to 25 seconds, so the controls
        // show ad mode with ad 1 of 2.
        while (position() < 22_000) runner.settle()
        assertEquals(PlaybackMode.ADS, ui.getPlaybackUiState().playerControlsState)
        assertEquals(2, ui.getAdUiState().numberOfAdsToShow)
        assertEquals(1, ui.getAdUiState().numberOfAdCurrentlyPlaying)
        // 31 seconds is past the break's end at 30 seconds (two 5-second ads from 20), so the
        // controls go back to DEFAULT with no ads left to show.
        while (position() < 31_000) runner.settle()
        assertEquals(PlaybackMode.DEFAULT, ui.getPlaybackUiState().playerControlsState)
        assertEquals(0, ui.getAdUiState().numberOfAdsToShow)
    }
}
