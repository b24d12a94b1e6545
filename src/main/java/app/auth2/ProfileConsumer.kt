/*
 * Reacts to pushed values, chosen by kind. Kind 0 takes a login fragment's profile list and opens
 * the profile that getOrNull gives for index 0 if that profile wants its first-time screen.
 * Otherwise it opens the one a0_2.x picks from the stored current profile id and the list. With no
 * profile, it tells an EmptyProfileNavigator. Any other kind passes the received credentials to
 * the token repository.
 */
package app.auth2

import androidx.compose.ui.platform.a0_2
import au.com.velsarex.network.model.Profile
import app.ui2.TextStyles
import auth2.TokenServiceCredentials
import profilenavigation.EmptyProfileNavigator
import profilenavigation.ProfileNavigator
import repository.TokenRepository

class ProfileConsumer(
    private val target: Any,
    private val kind: Int
) : vi.d_2 {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                target as LoginFragment
                value as List<Profile>
                val selectedProfile = TextStyles.getOrNull(0, value) as Profile?
                selectedProfile?.let {
                    if (selectedProfile.isFirstTimeScreen()) {
                        (target.getNavigation() as ProfileNavigator).openProfile(selectedProfile, true)
                    } else {
                        val currentProfileId = (target.authViewModel.value as DeviceFlowViewModel).userPreferenceRepository.currentProfileId
                        (target.getNavigation() as ProfileNavigator).openProfile(a0_2.x(currentProfileId, value), true)
                    }
                } ?: kotlin.run {
                    // If the navigation is not an EmptyProfileNavigator, having no profile does
                    // nothing.
                    target.getNavigation().let { nav ->
                        if (nav is EmptyProfileNavigator) {
                            nav.onNoProfiles()
                        }
                    }
                }
            }
            else -> {
                target as TokenRepository
                value as TokenServiceCredentials
                target.updateCredentials(value)
            }
        }
    }

}
