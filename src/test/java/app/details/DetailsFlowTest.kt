/*
 * Drives the TV app end to end with D-pad keys against a StandInServer: sign in, open a show's
 * details, add it to the watchlist, switch season and start playback. StartRunner launches the
 * app, signs in and sends each key, and its texts and overlaps read the screen back. The third
 * argument of each step call rises by one through the flow. Every step relies on the focus the
 * previous one left, so the order of keys cannot change without moving focus elsewhere.
 */
package app.details

import android.view.KeyEvent
import app.playback.model.BingeVideoID
import au.com.velsarex.ares.tv.StartRunner
import au.com.velsarex.ares.tv.main.MainActivity
import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartRunner.QUALIFIERS)
class DetailsFlowTest {

    @Test
    fun centerOnAShowTileOpensItsDetailsWhoseButtonsAddToTheWatchlistChangeTheSeasonAndPlay() {
        // The server is started and its subscription set before launch, so every request the app
        // makes already sees an active subscription.
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        val home = runner.signInToHome(activity)
        // Down to the first tile of "Popular Shows" (Harbour Lights, stubs/server/catalogue.json), and Center on it.
        runner.step(activity, "DOWN", 3)
        runner.step(activity, "CENTER", 4)
        // The fragment is read from home, the activity signInToHome returned, because that
        // activity hosts the details screen.
        assertEquals("ContentDetailsFragment", home.currentFragment?.javaClass?.simpleName)
        runner.step(activity, "UP", 5)
        val shown = runner.texts(home)
        assertTrue(shown.toString(), "Harbour Lights" in shown && "A coastal town keeps its secrets." in shown)
        assertTrue(shown.toString(), "A stranger arrives." in shown)
        // An empty list means overlaps found no overlapping views on the details screen.
        assertEquals(emptyList<String>(), runner.overlaps(home))

        // Right to "My List" and Center: the content is on the profile's watchlist.
        runner.step(activity, "RIGHT", 6)
        runner.step(activity, "CENTER", 7)
        // The watchlist is read from the server, and a match in any profile's list counts, so the
        // test does not depend on the key the list was stored under.
        assertTrue(server.watchlists.toString(), server.watchlists.values.any { "show-harbour" in it })

        // Down to the seasons, Right to season 2 and Center: its episodes show.
        runner.step(activity, "DOWN", 8)
        runner.step(activity, "RIGHT", 9)
        runner.step(activity, "CENTER", 10)
        val season2 = runner.texts(home)
        // Both checks matter: season 2's episode must appear and season 1's must be gone, which
        // shows the episode list was replaced, not extended.
        assertTrue(season2.toString(), "A second summer begins." in season2 && "A stranger arrives." !in season2)

        // Up to Play and Center (given to the activity: the player itself is another job): the player starts with the season's episode.
        runner.step(activity, "UP", 11)
        // A down and then an up event are sent, as a real key press would be. settle then lets the
        // queued work run before the started intent is read.
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        runner.settle()
        // nextStartedActivity returns the intent Robolectric recorded for startActivity, so the
        // player activity is only requested, never run.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BingeVideoPlayerActivity::class.java.name, started?.component?.className)
        // The deprecation warning comes from the typed getParcelableExtra overload, so it is
        // suppressed. The asset under arg_asset must be ep-harbour-3.
        @Suppress("DEPRECATION")
        assertEquals("ep-harbour-3", (started.getParcelableExtra<BingeVideoID>("arg_asset"))?.id)
    }
}
