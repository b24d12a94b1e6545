/*
 * Handles RxJava results for profile, device flow and DRM code, with kind fixing the branch and
 * the casts applied to target and value. Kind 0 routes a device flow screen to a profile once
 * profiles have loaded. Kind 1 publishes a loaded profile into a ProfileViewModel, and kind 2
 * stores a device flow config as JSON in preferences. Any other kind reports and logs a DRM token
 * error.
 */
package app.auth2

import app.deviceflow.DeviceFlowRepository
import app.drm.DrmTokenManager
import app.navigation.ProfileNavigator
import app.navigation.ProfilesNavigator
import app.profile.ProfileViewModel
import app.profile.selectAvatar
import app.ui2.TextStyles.getOrNull as getValue
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import io.reactivex.functions.Consumer
import timber.log.Timber

class ResultConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {

    override fun accept(it: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as DeviceFlowScreen
                val profiles = it as List<Profile?>
                val loadedProfile = getValue(0, profiles)
                // A non-null first profile leads to profile navigation. A null one opens the
                // profiles list instead, but only if the navigation object is a ProfilesNavigator.
                if (loadedProfile != null) {
                    if (loadedProfile.isFirstTimeScreen()) {
                        (fragment.navigation as ProfileNavigator)
                            .setProfile(loadedProfile, true)
                    } else {
                        // selectAvatar chooses from the full list using the stored current profile
                        // id, not simply the first element.
                        val selectedAvatar = selectAvatar(
                            fragment.userPreferenceRepository.getCurrentProfileId(),
                            profiles
                        )
                        (fragment.navigation as ProfileNavigator).setProfile(
                            selectedAvatar,
                            true
                        )
                    }
                } else {
                    (fragment.navigation as? ProfilesNavigator)?.openProfiles()
                }
            }
            1 -> {
                val viewModel = target as ProfileViewModel
                val welcomeProfile = it as Profile?
                viewModel.setProfile(welcomeProfile)
                // setValue delivers to observers at once and must be called on the main thread.
                viewModel.profileLiveData.setValue(welcomeProfile)
                viewModel.setState(ProfileViewModel.ScreenState.COMPLETED)
            }
            2 -> {
                val service = target as DeviceFlowRepository
                val config = it as DeviceFlowConfig?
                val editor = service.preferences.edit()
                editor.putString(
                    "deviceFlowConfigData",
                    service.moshi.adapter(DeviceFlowConfig::class.java).toJson(config)
                )
                // apply writes in the background, so the stored config may not be on disk yet when
                // accept returns.
                editor.apply()
            }
            else -> {
                val drmManager = target as DrmTokenManager
                val throwable = it as Throwable?
                drmManager.errorReporter.report(throwable)
                Timber.e(throwable, "DRM: Failure to get drm token")
            }
        }
    }

}
