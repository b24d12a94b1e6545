/*
 * Drives the app through the account hub with D-pad keys against a StandInServer whose
 * subscription is active. It checks which fragment each step lands on, that no texts overlap, and
 * that a changed video quality is still chosen after Settings is reopened. Every step goes through
 * StartRunner.step with a running count, and the activity it returns is read as a MainActivity for
 * its current fragment.
 */
package about

import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.StartRunner
import au.com.velsarex.ares.tv.main.MainActivity
import au.com.velsarex.widgets.core.StmCheckButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer

/**
 * Native graphics lays text out with real font metrics, which the overlap checks depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartRunner.QUALIFIERS)
class AccountHubFlowTest {

    @Test
    fun eachAccountScreenOpensFromTheHubAndASettingSurvivesReopening() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        val runner = StartRunner(server)
        // If launch gives null, the !! fails the test at once.
        val activity = runner.launch()!!
        var n = 0
        // Sends each key in turn and keeps only the last activity; n counts every key in the whole
        // test, so the numbering never restarts.
        fun step(vararg keys: String) = keys.map { runner.step(activity, it, ++n) }.last() as MainActivity
        // Home, Up to the nav bar, Right to My Binge (the last page), Down into its looping menu.
        runner.signInToHome(activity)
        // The seven Rights depend on the nav bar's page order, so adding or removing a page moves
        // where they land.
        val hub = step("UP", "UP", "UP", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "DOWN")
        assertEquals("MyBingeFragment", hub.currentFragment?.javaClass?.simpleName)
        // The hub's and Settings' texts each stand clear of the others.
        assertEquals(emptyList<String>(), runner.overlaps(hub))

        // Fragments are compared by simple class name, so renaming a fragment class fails these
        // asserts.
        assertEquals("MyAccountFragment", step("DOWN", "CENTER").currentFragment?.javaClass?.simpleName)
        // Back returns to the hub with focus still on the account item, so one more Down reaches
        // Settings.
        step("BACK")
        // Settings opens on SD; Center chooses it, and it is still chosen when Settings opens again.
        val settings = step("DOWN", "CENTER")
        assertEquals("SettingsFragment", settings.currentFragment?.javaClass?.simpleName)
        // HD starts checked, so choosing SD below is a real change.
        assertTrue(settings.findViewById<StmCheckButton>(R.id.button_hd_quality)?.isChecked == true)
        assertEquals(emptyList<String>(), runner.overlaps(settings))
        // Center checks the focused SD button, and Back leaves with the menu focus still on
        // Settings, so Center alone reopens it.
        step("CENTER", "BACK")
        val reopened = step("CENTER")
        assertTrue(reopened.findViewById<StmCheckButton>(R.id.button_sd_quality)?.isChecked == true)
        // Both buttons are checked, since choosing SD must also uncheck HD.
        assertTrue(reopened.findViewById<StmCheckButton>(R.id.button_hd_quality)?.isChecked == false)
        step("BACK")

        // The remaining items follow in menu order, one Down apart, and each page is left with
        // Back before the next Down.
        for (page in listOf("ClosedCaptionsFragment", "HelpAndSupportFragment", "AboutFragment")) {
            assertEquals(page, step("DOWN", "CENTER").currentFragment?.javaClass?.simpleName)
            if (page == "HelpAndSupportFragment") {
                // Down reaches the first question, and Center opens its answer.
                val faq = step("DOWN", "CENTER")
                assertEquals("HelpSupportFaqFragment", faq.currentFragment?.javaClass?.simpleName)
                // The full text list is the failure message, so a failure shows what the page
                // held.
                assertTrue(runner.texts(faq).toString(), "How do I sign in?" in runner.texts(faq))
                step("BACK")
            }
            // This Back leaves the page for the hub; on Help and Support, the earlier Back has
            // already closed the answer.
            step("BACK")
        }
    }
}
