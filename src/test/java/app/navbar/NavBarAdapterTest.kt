/*
 * A Robolectric test moves the first of three crumbs to index 4, past the list's end. It checks
 * that the adapter pads the same list with blank entries up to that index before moving the crumb.
 * It also checks that observers hear about the inserted blanks before the move.
 */
package app.navbar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.carousel2.CarouselTestApp
import au.com.velsarex.ares.tv.widgets.NavBarGridView.ExpandState
import au.com.velsarex.ares.tv.widgets.NavBarGridView.NavFocus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CarouselTestApp::class)
class NavBarAdapterTest {

    @Test
    fun aRowMovedPastTheEndLandsThereAfterTheBlanksThatPadTheBarAreToldOf() {
        val crumbs = mutableListOf("Home", "Shows", "Movies")
        val adapter = NavBarAdapter(NavBarItem(View.VISIBLE, 0, 0, ExpandState.EXPANDED, NavFocus.NAV, crumbs))
        val told = mutableListOf<String>()
        // Each notification is recorded as text, so one list assertion checks both the events and
        // their order.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { told += "inserted $positionStart+$itemCount" }
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) { told += "moved $fromPosition>$toPosition" }
        })

        // There are three crumbs, so target 4 needs blanks at 3 and 4 ("inserted 3+2"). Home then
        // moves from 0 to 4.
        adapter.moveItem(0, 4)

        assertEquals(listOf("Shows", "Movies", " ", " ", "Home"), crumbs)
        assertEquals(listOf("inserted 3+2", "moved 0>4"), told)
    }
}
