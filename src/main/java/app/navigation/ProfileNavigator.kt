/*
 * Single-method navigator role, reached by casting the injected Navigation.
 */
package app.navigation

import au.com.velsarex.network.model.Profile

/** The navigator role that opens the screen of one profile once it is chosen. */
interface ProfileNavigator {
    fun setProfile(profile: Profile, isFromNavBar: Boolean)
}
