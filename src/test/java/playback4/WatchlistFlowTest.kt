package playback4

import au.com.velsarex.ares.tv.StartRunner
import au.com.velsarex.ares.tv.main.MainActivity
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
    fun aShowAddedOnItsDetailsPageIsOnTheWatchlistPage() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        // Home, then Harbour Lights' details; its My List button adds it.
        runner.signInToHome(activity)
        listOf("DOWN", "CENTER", "UP", "RIGHT", "CENTER").forEachIndexed { i, step -> runner.step(activity, step, i + 1) }
        // Back home, Up to the nav bar and Right to the watchlist page.
        val page = listOf("BACK", "UP", "UP", "UP", "UP", "RIGHT", "RIGHT", "RIGHT", "RIGHT")
            .mapIndexed { i, step -> runner.step(activity, step, i + 8) }.last() as MainActivity
        assertEquals("WatchlistFragment", page.currentFragment?.javaClass?.simpleName)
        val shown = runner.texts(page)
        assertTrue(shown.toString(), "My List" in shown && "Harbour Lights" in shown)
    }
}
