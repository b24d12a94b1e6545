package home

import android.widget.TextView
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.StartRunner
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
class HomeFlowTest {

    @Test
    fun theDpadMovesAlongTheRowsTheBackgroundFollowsAndCenterOpensDetails() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        val home = runner.signInToHome(activity)
        // The failure message lists the screen's texts, so a miss shows what home actually
        // displayed.
        assertTrue(runner.texts(home).toString(), "Popular Shows" in runner.texts(home))

        // The background's title follows the focused tile: down from the hero into Popular Shows,
        // right along it and back.
        val titles = listOf("DOWN", "RIGHT", "LEFT").mapIndexed { i, key ->
            runner.step(activity, key, i + 1).findViewById<TextView>(R.id.focused_tile_title)?.text?.toString()
        }
        // Down lands on Harbour Lights in Popular Shows, Right moves to Ridge Runners, and Left
        // returns to Harbour Lights.
        assertEquals(listOf("Harbour Lights", "Ridge Runners", "Harbour Lights"), titles)

        // Center on the focused tile must leave ContentDetailsFragment current. The cast assumes
        // the step returns MainActivity.
        val details = runner.step(activity, "CENTER", 4) as au.com.velsarex.ares.tv.main.MainActivity
        assertEquals("ContentDetailsFragment", details.currentFragment?.javaClass?.simpleName)
    }
}
