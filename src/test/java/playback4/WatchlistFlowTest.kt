package playback4

import au.com.velsarex.ares.tv.StartRunner
import au.com.velsarex.ares.tv.main.MainActivity
import android.widget.TextView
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
class WatchlistFlowTest {

    @Test
    fun aShowAddedOnItsDetailsPageIsOnTheWatchlistPageAndGoesWhenRemovedThere() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        // Home, then Harbour Lights' details; its My List button adds it.
        runner.signInToHome(activity)
        // Down to Harbour Lights, Center opens its details, Up and Right reach My List, and Center
        // adds it.
        listOf("DOWN", "CENTER", "UP", "RIGHT", "CENTER").forEachIndexed { i, step -> runner.step(activity, step, i + 1) }
        // Back home, Up to the nav bar and Right to the watchlist page.
        val page = listOf("BACK", "UP", "UP", "UP", "UP", "RIGHT", "RIGHT", "RIGHT", "RIGHT")
            .mapIndexed { i, step -> runner.step(activity, step, i + 8) }.last() as MainActivity
        // The last step's result is cast to MainActivity. Its current page must be
        // WatchlistFragment, showing both the heading and the show.
        assertEquals("WatchlistFragment", page.currentFragment?.javaClass?.simpleName)
        val shown = runner.texts(page)
        assertTrue(shown.toString(), "My List" in shown && "Harbour Lights" in shown)

        // Its tile opens the details again, whose hero (fetched with the profile) knows it is listed:
        // Up to Play, Right to My List and Center takes it off the list.
        runner.step(activity, "DOWN", 17)
        // details is a var because the Up steps below may return a fresh activity reference.
        var details = runner.step(activity, "CENTER", 18)
        // Under a loaded machine the hero's buttons may come after the step settles.
        repeat(5) { if ("Play" !in runner.texts(details)) runner.settle() }
        // Presses Up at most three times until focus rests on Play, so the following Right lands
        // on My List whatever the initial focus.
        repeat(3) { if ((details.window.decorView.findFocus() as? TextView)?.text != "Play") details = runner.step(activity, "UP", 19 + it) }
        runner.step(activity, "RIGHT", 22)
        runner.step(activity, "CENTER", 23)
        // No watchlist on the server may still hold show-harbour, and a failure prints them all.
        assertTrue(server.watchlists.toString(), server.watchlists.values.none { "show-harbour" in it })

        // Back, and the watchlist page opened again from the nav bar (Left to Kids, Right) no longer shows it.
        val again = listOf("BACK", "UP", "UP", "UP", "LEFT", "RIGHT").mapIndexed { i, step -> runner.step(activity, step, i + 24) }.last() as MainActivity
        // Reached the second time through Left and then Right, the page must again be
        // WatchlistFragment, now without Harbour Lights.
        assertEquals("WatchlistFragment", again.currentFragment?.javaClass?.simpleName)
        assertTrue(runner.texts(again).toString(), "Harbour Lights" !in runner.texts(again))
    }
}
