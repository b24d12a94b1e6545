package app.menu2

import androidx.lifecycle.ViewModel
import app.auth3.AuthSessionManager
import app.config.DeviceConfigLoader
import app.playback.ProfileManager
import app.ui2.ObservableLoader
import app.ui2.RxLiveData
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleFlatMap as FlatMapped

/**
 * This class handles all the logic when it comes to the closed captions screen/viewmodel.
 *
 * @property authProvider
 *    Provides authentication credential for the system.
 * @param configStorage
 *    Provides the ability to retrieve config data.
 * @property userPreferenceRepository
 *    Provides the profile preference repository.
 */
class ClosedCaptionsViewModel(
    private val authProvider: AuthSessionManager,
    configStorage: DeviceConfigLoader,
    private val userPreferenceRepository: ProfileManager
) : ViewModel() {

    init {
        // Loads the stream types allowed for the signed-in user's quality.
        @Suppress("UNCHECKED_CAST")
        val loadFunction = { FlatMapped(authProvider.credentials, MultiMapper(0) as Function<Any, SingleSource<Any>>) as Single<Any> }
        RxLiveData.create(supplier = ObservableLoader(loadFunction))
    }

    /**
     *  A method that reads the enabled boolean value to determine whether or not if closed captions is enabled.
     */
    fun isClosedCaptionsEnabled(): Boolean {
        // Read from the repository on every call, so it reflects the latest stored value.
        return userPreferenceRepository.getClosedCaptionsEnabled()
    }

    /**
     *  A method that updates the value assigned to the [isClosedCaptionsEnabled] and sets the
     *  captions language to English when enabled or Off when disabled.
     */
    fun setClosedCaptionsEnabled(isClosedCaptionsEnabled: Boolean) {
        // The flag is stored before the language, so both are updated on every call.
        userPreferenceRepository.setClosedCaptionsEnabled(isClosedCaptionsEnabled)
        // Enabling always resets the language to English, replacing any language stored earlier.
        val language =
            if (isClosedCaptionsEnabled) ProfileManager.CaptionSetting.English
            else ProfileManager.CaptionSetting.Off
        userPreferenceRepository.setClosedCaptionsLanguage(language)
    }
}
