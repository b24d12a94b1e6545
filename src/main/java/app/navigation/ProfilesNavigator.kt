/*
 * Single-method navigator role with no arguments, reached by casting Navigation.
 */
package app.navigation

/** The navigator role that opens the profile list when no profile is loaded. */
interface ProfilesNavigator {
    fun openProfiles()
}
