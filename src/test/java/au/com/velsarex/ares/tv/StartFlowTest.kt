package au.com.velsarex.ares.tv

import android.media.tv.TvContract
import au.com.velsarex.ares.tv.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartRunner.QUALIFIERS)
class StartFlowTest {

    @Test
    fun signedInWithAnActiveSubscriptionReachesHomeOpensTheNavBarPagesAndLogsOut() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        val home = runner.signInToHome(activity)
        // Home's rows are the stand-in's home carousels (stubs/server/catalogue.json).
        assertTrue(runner.texts(home).toString(), "Popular Shows" in runner.texts(home))
        // No visible text on a screen lies over another (home here, with the nav bar expanded and on each page below).
        assertEquals(emptyList<String>(), runner.overlaps(home))
        // Home published the TV home-screen channel: the stand-in's channel panel, a program per item.
        val programs = home.contentResolver.query(TvContract.PreviewPrograms.CONTENT_URI, null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("title")) else null }.toList()
        }
        assertEquals(listOf("Harbour Lights", "Ridge Runners", "Bubble Bay"), programs)

        // Up through the rows reaches the search field, and Up from it expands the nav bar.
        repeat(3) { runner.step(activity, "UP", 3 + it) }
        assertTrue(home.isNavExpanded())
        assertEquals(emptyList<String>(), runner.overlaps(home))
        // Right moves along the bar, opening each page.
        val pages = (0 until 7).map {
            runner.step(activity, "RIGHT", 6 + it)
            assertEquals(emptyList<String>(), runner.overlaps(home))
            home.currentFragment?.javaClass?.simpleName
        }
        assertEquals(
            listOf("ShowFragment", "MovieFragment", "KidsFragment", "WatchlistFragment", "SearchFragment", "ProfileFragment", "MyBingeFragment"),
            pages
        )
        runner.step(activity, "DOWN", 13)
        assertTrue(!home.isNavExpanded() && home.currentFragment?.javaClass?.simpleName == "MyBingeFragment")

        // My Binge's Log Out (Up from its first entry) signs out to the landing page, whose button
        // opens the sign-in screen with a new code.
        runner.step(activity, "UP", 14)
        val landing = runner.step(activity, "CENTER", 15) as MainActivity
        assertTrue(runner.texts(landing).toString(), "Stream shows and movies on your TV" in runner.texts(landing))
        assertEquals(emptyList<String>(), runner.overlaps(landing))
        val signIn = runner.step(activity, "CENTER", 16) as MainActivity
        assertEquals("DeviceFlowFragment", signIn.currentFragment?.javaClass?.simpleName)
        assertTrue(runner.texts(signIn).any { Regex("^[A-Z]{4}-[A-Z]{4}$").matches(it) })
        assertEquals(emptyList<String>(), runner.overlaps(signIn))
    }

    @Test
    fun aForcedUpdateStopsTheStartAndItsButtonOpensTheStore() {
        val server = StandInServer().start().apply { forceVersionCode = Int.MAX_VALUE }
        val runner = StartRunner(server)
        val activity = runner.launch()!!
        assertTrue(runner.texts(activity).toString(), activity.getString(R.string.force_update_message) in runner.texts(activity))
        assertEquals(emptyList<String>(), runner.overlaps(activity))
        runner.step(activity, "CENTER", 1)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=" + activity.packageName, store?.dataString)
    }
}
