package au.com.velsarex.ares.tv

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
class StartFlowTest {

    @Test
    fun signedInWithAnActiveSubscriptionReachesHomeAndOpensTheNavBarPages() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        runner.step(activity, "activate", 1)
        repeat(5) { if ((activity as MainActivity).currentFragment !is app.profile.ProfileFragment) runner.settle() }
        // The account's new profile is named and given an avatar first; Done saves it and opens home.
        listOf("K", "I", "M", "DOWN", "CENTER", "DOWN").forEach { runner.step(activity, it, 1) }
        val home = runner.step(activity, "CENTER", 2) as MainActivity
        // Home's rows are the stand-in's home carousels (stubs/server/catalogue.json).
        assertTrue(runner.texts(home).toString(), "Popular Shows" in runner.texts(home))

        // Up through the rows reaches the search field, and Up from it expands the nav bar.
        repeat(3) { runner.step(activity, "UP", 3 + it) }
        assertTrue(home.isNavExpanded())
        // Right moves along the bar, opening each page.
        val pages = (0 until 7).map { runner.step(activity, "RIGHT", 6 + it); home.currentFragment?.javaClass?.simpleName }
        assertEquals(
            listOf("ShowFragment", "MovieFragment", "KidsFragment", "WatchlistFragment", "SearchFragment", "ProfileFragment", "MyBingeFragment"),
            pages
        )
        runner.step(activity, "DOWN", 13)
        assertTrue(!home.isNavExpanded() && home.currentFragment?.javaClass?.simpleName == "MyBingeFragment")
    }
}
