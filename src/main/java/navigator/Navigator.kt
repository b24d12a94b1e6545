/*
 * Opens home, a profile's screen (noting whether the nav bar opened it), or the dev screen.
 */
package navigator

import au.com.velsarex.network.model.Profile

/** The navigator role that opens the top-level screens: home, a profile's screen, the dev screen. */
interface Navigator {
    fun navigateToHome()

    fun showProfile(profile: Profile, isFromNavBar: Boolean)

    fun showDevScreen()
}
