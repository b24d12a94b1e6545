/*
 * Opens the credentials screen and acts on a chosen profile id.
 */
package navigator

/** The navigator role of sign-in: the credentials screen, and what follows a chosen profile. */
interface AuthNavigator {
    fun showLoginCredentials()

    fun onProfileSelected(profileId: String)
}
