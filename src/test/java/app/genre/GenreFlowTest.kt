/*
 * Drives the app with D-pad keys from the signed-in home screen to a genre page and then to a
 * sub-genre page. It reads the texts on each screen to check the page's content and its breadcrumb
 * trail. Each step call returns the activity it leaves showing, and the third argument rises by
 * one through the flow. The keys follow one another, so each press depends on where the previous
 * one left focus.
 */
package app.genre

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
class GenreFlowTest {

    @Test
    fun aGenreTileOpensItsGenrePageWhoseSubGenreTileOpensTheSubGenrePageWithThePathAsBreadcrumbs() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        runner.signInToHome(activity)
        // The nav bar's Shows page; Down past its menu row to the genre tiles (Drama first), and Center.
        val genre = listOf("UP", "UP", "UP", "RIGHT", "DOWN", "DOWN", "CENTER")
            .mapIndexed { i, step -> runner.step(activity, step, i + 1) }.last() as MainActivity
        // genre is the activity returned by the last step, the Center numbered 7, so the fragment
        // checked is the page that key opened.
        assertEquals("GenreFragment", genre.currentFragment?.javaClass?.simpleName)
        val drama = runner.texts(genre)
        // The breadcrumb trail ends the screen's texts: for Drama that is Shows, a bar separator,
        // then Drama.
        assertTrue(drama.toString(), "Coastal" in drama && drama.takeLast(3) == listOf("Shows", "|", "Drama"))

        // Center on the Coastal sub-genre tile: its page shows the coastal shows under the whole path.
        val sub = runner.step(activity, "CENTER", 8) as MainActivity
        assertEquals("SubGenreFragment", sub.currentFragment?.javaClass?.simpleName)
        // Its rows come from the stand-in: wait for them as a viewer would.
        repeat(10) { if ("Harbour Lights" !in runner.texts(sub)) runner.settle() }
        val coastal = runner.texts(sub)
        // Ridge Runners must be absent, showing that the page lists only the Coastal sub-genre
        // rather than all of Drama.
        assertTrue(coastal.toString(), "Harbour Lights" in coastal && "Ridge Runners" !in coastal)
        // Each level adds a separator and a name, so the last five texts spell the whole path.
        assertEquals(listOf("Shows", "|", "Drama", "|", "Coastal"), coastal.takeLast(5))
    }
}
