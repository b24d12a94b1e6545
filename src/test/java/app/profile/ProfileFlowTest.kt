package app.profile

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import app.playback.ProfileRemover
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.StartRunner
import au.com.velsarex.ares.tv.main.MainActivity
import home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class ProfileFlowTest {

    private lateinit var runner: StartRunner
    private lateinit var home: MainActivity
    private var n = 0

    private fun step(vararg keys: String) = keys.forEach { runner.step(home, it, ++n) }

    private val screen get() = home.currentFragment as ProfileFragment

    /** Moves along the row until the tile named [name] has the focus. */
    private fun focusTile(name: String) = repeat(4) {
        val focused = home.window.decorView.findFocus() as? ViewGroup
        if (focused?.findViewById<TextView>(R.id.item_profile_text)?.text?.toString() != name) step("RIGHT")
    }

    /** Up through home's rows expands the nav bar; right along it reaches the profile tab, down its screen's row. */
    private fun openProfileTab() {
        step("UP", "UP", "UP")
        repeat(7) { if (home.currentFragment !is ProfileFragment) step("RIGHT") }
        step("DOWN", "DOWN")
        assertEquals(ProfileViewModel.ScreenState.WHOS_WATCHING, screen.viewModel.state)
    }

    @Test
    fun signedInProfilesAreListedAddedChosenAndDeleted() {
        val server = StandInServer().start().apply { setSubscriptionActive(true) }
        runner = StartRunner(server)
        home = runner.launch() as MainActivity
        runner.step(home, "activate", ++n)
        repeat(5) { if (home.currentFragment !is ProfileFragment) runner.settle() }
        // The account's only profile is new: the screen asks for its name and avatar first.
        assertEquals(ProfileViewModel.ScreenState.CREATE_FIRST_PROFILE, screen.viewModel.state)
        val profiles = screen.viewModel.userPreferenceRepository
        step("K", "I", "M", "DOWN", "CENTER", "DOWN", "CENTER")
        // Saved, it is the current profile and home opens.
        assertTrue(home.currentFragment is HomeFragment)
        assertEquals("kim", profiles.currentProfileSubject.value?.nickname)

        // The profile tab lists the account's profiles and then the add tile.
        openProfileTab()
        assertTrue(runner.texts(home).toString(), "kim" in runner.texts(home))
        step("RIGHT", "CENTER")
        assertEquals(ProfileViewModel.ScreenState.ADD_NEW_PROFILE, screen.viewModel.state)
        step("A", "N", "N", "DOWN", "RIGHT", "CENTER", "DOWN", "CENTER")
        assertEquals(ProfileViewModel.ScreenState.WHOS_WATCHING, screen.viewModel.state)
        assertTrue(runner.texts(home).toString(), runner.texts(home).containsAll(listOf("kim", "ann")))

        // Chosen, the new profile becomes the current one and home opens.
        step("DOWN")
        focusTile("ann")
        step("CENTER")
        assertTrue(home.currentFragment is HomeFragment)
        assertEquals("ann", profiles.currentProfileSubject.value?.nickname)

        // Managing profiles, back edits the current one; its delete button asks, and a second delete
        // removes it on the server.
        openProfileTab()
        step("DOWN", "CENTER")
        assertEquals(ProfileViewModel.ScreenState.MANAGE_PROFILES, screen.viewModel.state)
        step("BACK")
        assertEquals(ProfileViewModel.ScreenState.EDIT_PROFILE, screen.viewModel.state)
        assertEquals("ann", screen.viewModel.profile?.nickname)
        step("DOWN", "DOWN", "DOWN", "CENTER")
        assertEquals(ProfileViewModel.ScreenState.DELETE_PROFILE, screen.viewModel.state)
        step("CENTER")
        assertEquals(ProfileViewModel.ScreenState.MANAGE_PROFILES, screen.viewModel.state)
        assertEquals(listOf("kim"), profiles.fetchProfiles().blockingFirst().map { it.nickname })

        // Removed here, the deleted current profile takes its own caption and up-next settings along.
        val ann = screen.viewModel.profile!!
        profiles.prefs.edit().putBoolean("${ann.id}_Up_Next_Settings", false).commit()
        ProfileRemover(ann, profiles).run()
        assertEquals("", profiles.getCurrentProfileId())
        assertFalse(profiles.prefs.contains("${ann.id}_Up_Next_Settings"))
    }
}
