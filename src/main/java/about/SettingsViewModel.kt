/*
 * Holds the settings screen state: a LiveData of the allowed video qualities derived from the
 * session credentials, plus writers for the quality and Up Next preferences.
 */
package about

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import app.config.DeviceConfigLoader
import app.playback.ProfileManager
import app.playback.ProfileManager.VideoQuality
import app.ui2.ObservableLoader
import app.ui2.RxLiveData
import app.auth3.AuthSessionManager
import io.reactivex.Single
import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    val authProvider: AuthSessionManager,
    val configStorage: DeviceConfigLoader,
    val userPreferenceRepository: ProfileManager
) : ViewModel() {

    val videoQualityState = RxLiveData.create(supplier = ObservableLoader {
        // The cast is needed because ResultMapper returns Any; mode 0 yields a Single of the
        // quality list.
        @Suppress("UNCHECKED_CAST")
        authProvider.credentials.flatMap(ResultMapper(0) as io.reactivex.functions.Function<Any?, Single<Any>>)
    })

    fun setVideoQuality(value: VideoQuality) {
        // Stores the ordinal, so reordering the VideoQuality constants changes what stored values
        // mean.
        userPreferenceRepository.prefs.edit { putInt("key_video_quality", value.ordinal) }
    }

    fun setUpNextEnabled(value: Boolean) {
        // The key is prefixed with the current profile ID, so each profile keeps its own setting.
        userPreferenceRepository.prefs.edit {
            putBoolean(
                "${userPreferenceRepository.getCurrentProfileId()}_Up_Next_Settings",
                value
            )
        }
    }
}
