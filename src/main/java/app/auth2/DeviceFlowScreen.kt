/*
 * Exposes only navigation and the profile source, so a consumer can be handed any implementation
 * rather than the fragment itself.
 */
package app.auth2

import app.navigation.Navigation
import app.playback.ProfileManager

/** What ResultConsumer's profile-list branch reads from the device flow screen (DeviceFlowFragment). */
interface DeviceFlowScreen {
    val navigation: Navigation
    val userPreferenceRepository: ProfileManager
}
