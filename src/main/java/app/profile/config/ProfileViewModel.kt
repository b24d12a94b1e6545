package app.profile.config

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import app.config.DeviceConfigLoader
import app.playback.AppDataStore
import app.playback.ProfileManager
import rx.SchedulerProvider
import app.ui2.TextStyles
import au.com.velsarex.network.model.ProfileConfig
import au.com.velsarex.network.model.home.Content

class ProfileViewModel(
    val resourcesRepository: AppDataStore,
    private val userPreferenceRepository: ProfileManager,
    private val configStorage: DeviceConfigLoader,
    private val schedulers: SchedulerProvider
) : ViewModel() {
    /**
     * The resolveAvatarUrl call here also stores the selected avatar URL when an avatar id is
     * present.
     */
    init {
        val userId = userPreferenceRepository.getUserId()
        val profileId = userPreferenceRepository.getCurrentProfileId()
        val profileName = userPreferenceRepository.prefs.getString("current_profile_name", null) ?: ""
        val currentProfile = userPreferenceRepository.currentProfileSubject.value
        val avatarId = currentProfile?.avatarId
        val avatarUrl = resolveAvatarUrl(avatarId)
    }

    private val disposables = CompositeDisposable()
    val avatarUrlLiveData = MutableLiveData<String?>()
    /**
     * Contents of the first panel only; empty when the config, its panels or the first panel is
     * missing.
     */
    val carouselContent: List<Content> = configStorage.getBarrelMenuConfig()?.panels
        ?.let { TextStyles.getOrNull(0, it) }?.contents
        .orEmpty()

    fun getSelectedAvatarUrl(): String {
        return userPreferenceRepository.prefs.getString("selected_avatar_url", "") ?: ""
    }

    // Falls back to the avatar with the lowest id when the requested one is not configured
    fun resolveAvatarUrl(avatarId: String?): String {
        var avatarUrl = ""
        // A null id returns "" and leaves the stored selected URL unchanged.
        if (avatarId != null) {
            val json = resourcesRepository.preferences.getString("profileConfigData", "") ?: ""
            val avatars = resourcesRepository.moshi.adapter(ProfileConfig::class.java).fromJson(json)?.avatars
                .orEmpty()
            // For example, with avatars of id 2 and 5 and no match, the URL of id 2 is used; with
            // no avatars the result is "".
            avatarUrl = avatars
                .find { it.avatarId == avatarId }
                ?.url
                ?: avatars.minByOrNull { it.id }?.url ?: ""

            // commit writes synchronously, so the stored URL is in place when this returns.
            userPreferenceRepository.prefs.edit()
                .putString("selected_avatar_url", avatarUrl)
                .commit()
        }
        return avatarUrl
    }

    override fun onCleared() {
        // Disposes the subscriptions held here when the view model is cleared.
        disposables.dispose()
    }
}
