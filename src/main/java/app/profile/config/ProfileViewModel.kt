/*
 * Loads profiles, profile settings and several JSON configs, and resolves avatar URLs for the
 * profile screens. Each fetch runs on the io scheduler and keeps its result in shared preferences
 * under a fixed key. One of these keys, profileConfigData, is read back by resolveAvatarUrl, and
 * stringsConfigData is read by StringsConfigRunnable. Profile results go into
 * currentProfileSubject, which observeProfile turns into LiveData. Every subscription is held in
 * disposables until onCleared.
 */
package app.profile.config

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.toLiveData
import au.com.velsarex.network.model.DalveNoConfig
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.analytics.AnalyticsMapping
import au.com.velsarex.network.model.landing.LandingConfig
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import timber.log.Timber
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
    val userPreferenceRepository: ProfileManager,
    private val configStorage: DeviceConfigLoader,
    private val schedulers: SchedulerProvider
) : ViewModel() {
    /**
     * Runs before the properties declared below are initialized, so it may touch only constructor
     * properties. Its one lasting effect is resolveAvatarUrl writing selected_avatar_url when the
     * current profile has an avatar id.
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
     * Computed once at construction from the first panel's contents. A missing config, panel list,
     * first panel or contents gives an empty list, and later config changes are not seen.
     */
    val carouselContent: List<Content> = configStorage.getBarrelMenuConfig()?.panels
        ?.let { TextStyles.getOrNull(0, it) }?.contents
        .orEmpty()

    fun getSelectedAvatarUrl(): String {
        // Gives "" until resolveAvatarUrl has stored a URL.
        return userPreferenceRepository.prefs.getString("selected_avatar_url", "") ?: ""
    }

    // Falls back to the avatar with the lowest id when the requested one is not configured
    fun resolveAvatarUrl(avatarId: String?): String {
        var avatarUrl = ""
        // A null id returns "" and leaves the stored selection unchanged.
        if (avatarId != null) {
            val json = resourcesRepository.preferences.getString("profileConfigData", "") ?: ""
            // Empty or missing profileConfigData, which fetchProfileConfig fills, gives no avatars
            // and so "".
            val avatars = json.takeIf { it.isNotEmpty() }
                ?.let { resourcesRepository.moshi.adapter(ProfileConfig::class.java).fromJson(it) }?.avatars
                .orEmpty()
            // Example: avatars {id 2, "b"} and {id 1, "a"} with avatarId "z" have no match, so
            // this takes the url of id 1.
            avatarUrl = avatars
                .find { it.avatarId == avatarId }
                ?.url
                ?: avatars.minByOrNull { it.id }?.url ?: ""

            // commit writes synchronously, so getSelectedAvatarUrl sees the new value as soon as
            // this returns.
            userPreferenceRepository.prefs.edit()
                .putString("selected_avatar_url", avatarUrl)
                .commit()
        }
        return avatarUrl
    }

    /** The nav bar's pages: the first panel of the barrel menu config. */
    val navItems: List<Content> get() = carouselContent

    /** Follows the current profile: [observer] gets each profile that becomes current. */
    fun observeProfile(owner: LifecycleOwner, observer: Observer<Profile>) =
        userPreferenceRepository.currentProfileSubject.toFlowable(BackpressureStrategy.LATEST).toLiveData()
            .observe(owner, observer)

    fun fetchAnalyticsMapping() =
        fetchConfig("binge_analytics_mappings.json", "analyticsMappingData", AnalyticsMapping::class.java) {
            resourcesRepository.resourcesService.getAnalyticsMapping(it)
        }

    fun fetchLandingConfig() =
        fetchConfig("binge_landing.json", "landingConfigData", LandingConfig::class.java) {
            resourcesRepository.resourcesService.getLandingConfig(it)
        }

    fun fetchProfileConfig() =
        fetchConfig("binge_profile_config.json", "profileConfigData", ProfileConfig::class.java) {
            // getProfileConfig emits a stream, and firstOrError keeps only its first item; a
            // stream that ends empty gives an error, which fetchConfig only logs.
            resourcesRepository.resourcesService.getProfileConfig(it).firstOrError()
        }

    fun fetchDalveNoConfig() =
        fetchConfig("dalve_no_config.json", "dalveNoConfigData", DalveNoConfig::class.java) {
            resourcesRepository.resourcesService.getDalveNoConfig(it)
        }

    fun fetchStringsConfig() =
        fetchConfig("strings_config.json", "stringsConfigData", Map::class.java) {
            // The raw Map class keeps the strings JSON as a plain map, and StringsConfigRunnable
            // reads it back later.
            resourcesRepository.resourcesService.getConfigMap(it)
        }

    /** The viewer's profiles, and among them the current one. */
    fun loadUserData() {
        // Starts the profile observation kept by ProfileManager; nothing is added to disposables
        // here.
        userPreferenceRepository.observeProfiles()
    }

    /** The current profile's settings, as the server keeps them. */
    fun loadUserSettings() {
        // With no current profile id there is nothing to load.
        val profileId = userPreferenceRepository.getCurrentProfileId().takeIf { it.isNotEmpty() } ?: return
        val metadataManager = resourcesRepository.metadataManager
        // Must come before buildProfileUrl, which builds the URL from the metadata this checks.
        metadataManager.checkMetadataLoaded()
        // A loaded profile becomes current for every observeProfile observer, while a failure is
        // only logged and the current profile stays as it was.
        disposables.add(
            userPreferenceRepository.profileService.getProfile(metadataManager.buildProfileUrl(profileId))
                .subscribeOn(schedulers.io())
                .subscribe(userPreferenceRepository.currentProfileSubject::onNext) { Timber.w(it, "Profile not loaded") }
        )
    }

    /**
     * Fetches the config [file] from the server's resources and keeps its JSON under [key], where
     * the config's readers look before the bundled copy; a failed fetch keeps what is there. The
     * server's file has the name of the bundled copy (R.raw) where the app ships one.
     */
    private fun <T : Any> fetchConfig(file: String, key: String, type: Class<T>, request: (String) -> Single<out T>) {
        // The file name is appended to a fixed androidtv asset path under the two base URLs.
        val url = with(resourcesRepository.metadataManager) {
            "$resourcesBaseUrl/$baseUrl/binge/ios-android-assets/v1/androidtv/$file"
        }
        // type.cast checks the result is a T before Moshi writes it back to JSON; apply stores it
        // without waiting for the disk write.
        disposables.add(
            request(url).subscribeOn(schedulers.io()).subscribe({ config ->
                resourcesRepository.preferences.edit()
                    .putString(key, resourcesRepository.moshi.adapter(type).toJson(type.cast(config)))
                    .apply()
            }) { Timber.w(it, "Config %s not fetched", file) }
        )
    }

    override fun onCleared() {
        // Cancels unfinished fetches and the profile request, whose results are then never stored.
        disposables.dispose()
    }
}
