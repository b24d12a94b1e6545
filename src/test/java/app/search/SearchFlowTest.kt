/*
 * Signs in, moves to the search page with key steps, and types queries as key presses, reading
 * both the visible texts and the carousel rows that the page holds. The local helpers share the
 * counter n and the page found after the navigation, so they only work once that lookup has run.
 * The checks cover a single match, no match, the return to the default rows after clearing, a
 * repeated title, and opening a result's details.
 */
package app.search

import app.details.ContentDetailsFragment
import app.home.CategoryViewModel
import au.com.velsarex.ares.tv.StartRunner
import au.com.velsarex.ares.tv.main.MainActivity
import au.com.velsarex.network.model.home.Content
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
class SearchFlowTest {

    @Test
    fun lettersInTheSearchFieldShowTheResultsAndCenterOpensOne() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        val home = runner.signInToHome(activity)
        // The numbers label each report and its PNG name, so keeping them increasing keeps earlier
        // screenshots from being overwritten.
        var n = 3
        // Up to the nav bar, right along it to Search, down to collapse it: the search field has the focus.
        (listOf("UP", "UP", "UP") + List(5) { "RIGHT" } + "DOWN").forEach { runner.step(activity, it, n++) }
        val page = home.currentFragment as SearchFragment
        assertTrue(page.searchEditText2.isFocused)

        // Letters are typed as keys; the page queries the stand-in once the typing pauses.
        fun type(keys: List<String>): List<String> {
            keys.forEach { runner.step(activity, it, n++) }
            // One settle lets the query that follows a pause in typing run and its rows arrive
            // before the texts are read.
            runner.settle()
            return runner.texts(home)
        }
        fun word(text: String) = type(text.map { it.uppercase() })
        // One DEL for each character currently in the field, so the field ends up empty whatever
        // was typed before.
        fun clear() = type(List(page.searchEditText2.text!!.length) { "DEL" })
        // The titles in the carousels that the page shows, row by row.
        fun rows() = page.carouselFragment!!.rows.filterIsInstance<CategoryViewModel>().map { row ->
            row.categoryTitle to (row.contentLiveData.value?.getValue() as List<*>).map { (it as Content).contentData?.clickThrough?.title }
        }
        // Captured before any typing, as the baseline the cleared page must match again.
        val everything = rows()

        assertTrue("Results" in word("ki"))
        // Expects exactly one row, titled Results, holding the single title Kite Day.
        assertEquals(listOf("Results" to listOf("Kite Day")), rows())
        // Cleared, the page shows its default rows again.
        clear()
        assertEquals(everything, rows())
        assertTrue("No results found" in word("xyz"))
        // No match leaves no carousel rows at all, not an empty Results row.
        assertEquals(emptyList<Any>(), rows())
        clear()
        assertTrue("Results" in word("ridge"))
        // The same title is expected twice in the results for ridge, so a duplicate entry is kept
        // rather than collapsed.
        assertEquals(listOf("Results" to listOf("Ridge Runners", "Ridge Runners")), rows())

        // Down reaches the results; Center on the show opens its details page.
        runner.step(activity, "DOWN", n++)
        runner.step(activity, "CENTER", n++)
        assertTrue(home.currentFragment is ContentDetailsFragment)
    }
}
