package app.playback

import android.content.SharedPreferences
import androidx.core.content.edit
import app.auth.AuthInterceptor
import app.model.CloseCaptionOption
import app.network.api.MetadataConfig
import app.network.api.ProfileApi
import au.com.velsarex.network.model.Profile
import data.ContentRepository
import rx.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import util.rx.EventSubject
import util.rx.StateSubject
import java.util.UUID

/**
 * Manages a user's profiles and keeps the current profile and user data in [SharedPreferences].
 */
class ProfileManager(
    val profileService: ProfileApi,
    val prefs: SharedPreferences,
    val metadataManager: MetadataConfig,
    val authInterceptor: AuthInterceptor,
    val schedulers: SchedulerProvider
) : ContentRepository {
    enum class VideoQuality {
        StandardDefinition,
        HighDefinition
    }

    enum class CaptionSetting {
        English,
        Off,
        Unset
    }

    companion object {
        /**
         * A default profile to use when no current profile is set.
         */
        val defaultProfile = Profile()
    }

    val disposables = CompositeDisposable()

    // Signals when user becomes signed out.
    val signedOutSubject = EventSubject<Boolean>()

    /**
     * Emits the most recent profile.
     */
    var currentProfileSubject = StateSubject<Profile>()

    /**
     * Emits the list of all profiles.
     */
    val profilesSubject = StateSubject<List<Profile>>()

    /**
     * Either gets the install ID from [prefs], or, if [prefs] does not have the install ID, generates one and stores it in [prefs]
     */
    fun getInstallId(): String {
        // Check if we have an install UUID stored locally and if not, create a new one
        return if (prefs.contains("install_UUID")) {
            // The key was just confirmed present, so the empty fallback only applies if a null was
            // stored.
            prefs.getString("install_UUID", "") ?: ""
        } else {
            UUID.randomUUID().toString().also {
                // Stored asynchronously with apply, so later calls return the same ID once it is
                // written.
                prefs.edit { putString("install_UUID", it) }
            }
        }
    }

    /**
     * Gets the current list of profiles.
     */
    fun getProfiles(): List<Profile> {
        // Before any list has been emitted this returns an empty list, not null.
        return profilesSubject.value ?: emptyList()
    }

    /**
     * Fetches the user's profiles from the remote source.
     *
     * @return An observable emitting the fetched profiles.
     */
    fun fetchProfiles(): Observable<List<Profile>> {
        // The profile URL is read right after this check, so the check must come first.
        metadataManager.checkMetadataLoaded()
        // Every emission replaces the cached profile list before reaching the subscriber.
        return profileService.getProfiles(metadataManager.profileUrl)
            .doOnNext { profiles -> setProfiles(profiles) }
    }

    /**
     * @return Observe the current list of all profiles.
     */
    fun observeProfiles(): StateSubject<List<Profile>> {
        metadataManager.checkMetadataLoaded()
        val profileUrl = metadataManager.profileUrl
        val disposable = profileService.getProfiles(profileUrl)
            .doOnNext { profiles ->
                profiles.find { it.id == getCurrentProfileId() }?.let {
                    currentProfileSubject.onNext(it)
                }
            }
            .subscribeBy(onError = ProfileErrorLogger, onNext = profilesSubject::onNext)
        // The subscription is held until clearSession clears the disposables, which cancels a
        // fetch still in flight.
        disposables.add(disposable)

        return profilesSubject
    }

    /**
     * Persists a profile to the server. Note that if [Profile.id] is `null` or empty, the profile will be created and saved otherwise the
     * current local version of the profile will update the previous version on the server.
     *
     * @param profile The profile to save.
     * @return An operation to run that will either emit the saved profile or an error.
     */
    fun saveProfile(profile: Profile): Observable<Profile> {
        // A null or empty ID means the profile is new and is created; otherwise the update
        // completes and then re-emits the local profile.
        val saveObservable = if (profile.id.isNullOrEmpty()) {
            metadataManager.checkMetadataLoaded()
            profileService.createProfile(metadataManager.profileUrl, profile)
        } else {
            profileService.updateProfile(
                metadataManager.buildProfileUrl(profile.id),
                profile
            ).andThen(Observable.just(profile))
        }

        return saveObservable.doOnNext {
            // Compared against the stored current ID, so a new profile without an ID only matches
            // if that ID is also empty.
            if (profile.id == getCurrentProfileId()) {
                // If we updated the current profile, ensure the new version is pushed
                currentProfileSubject.onNext(profile)
            }
        }
    }

    /** Deletes a profile on the server. */
    fun deleteProfile(profile: Profile) =
        profileService.deleteProfile(metadataManager.buildProfileUrl(profile.id.orEmpty()))

    /**
     * Clear current profile and essentially release all data structures and items that are managed by this class.
     */
    fun clearSession() {
        // Each edit commits synchronously, so the preferences are cleared before the signed-out
        // event is sent.
        prefs.edit(commit = true) {
            putString("current_profile", "")
        }
        prefs.edit(commit = true) {
            putString("current_profile_name", null)
        }
        prefs.edit(commit = true) {
            putString("sub_profile_token", null)
        }
        setProfiles(emptyList())
        // This cancels pending profile requests so late responses cannot repopulate subjects after
        // sign-out.
        disposables.clear()
        prefs.edit(commit = true) {
            putString("key_user_id", "")
        }
        prefs.edit(commit = true) {
            putString("key_user_type", "")
        }
        // Listeners are told about sign-out only after all state above has been reset.
        signedOutSubject.onNext(true)
    }

    /**
     * Replaces the current list of profiles.
     */
    fun setProfiles(value: List<Profile>) {
        profilesSubject.onNext(value)
    }

    /**
     * @return The currently selected profile's ID, an empty string otherwise.
     */
    fun getCurrentProfileId(): String {
        return prefs.getString("current_profile", "") ?: ""
    }

    /**
     * Sets the [Profile] that the user is currently using, persists its `id` and nickname in [prefs] and attempts to get the remote
     * [Profile].
     *
     * @param profile The profile selected by the user.
     */
    fun setCurrentProfile(profile: Profile?) {
        // A null profile falls back to defaultProfile for observers, and an empty ID is stored.
        currentProfileSubject.onNext(profile ?: defaultProfile)
        prefs.edit(commit = true) {
            putString("current_profile", profile?.id ?: "")
        }
        prefs.edit(commit = true) {
            putString("current_profile_name", profile?.nickname)
        }
        // A remote refresh runs only when the profile has an ID; a failure is logged and the local
        // version stays current.
        profile?.id?.let { id ->
            metadataManager.checkMetadataLoaded()
            val profileUrl = metadataManager.profileUrl
            val disposable = profileService.getProfile("$profileUrl/$id")
                .subscribeOn(schedulers.io())
                .subscribe({
                    // The fetched profile replaces the value emitted above.
                    currentProfileSubject.onNext(it)
                }, { error ->
                    Logger.e(error, error.message)
                })
            disposables.add(disposable)
        }
    }

    /**
     * @return `true` if up next enabled, `false` otherwise.
     */
    fun isUpNextEnabled(): Boolean {
        // The key is per profile; with no current profile it uses the "_Up_Next_Settings" key.
        // Defaults to enabled.
        return prefs.getBoolean("${getCurrentProfileId()}_Up_Next_Settings", true)
    }

    /**
     * @return `true` if closed captions are on for the current profile; off by default.
     */
    fun getClosedCaptionsEnabled(): Boolean =
        prefs.getBoolean("${getCurrentProfileId()}_Closed_Captions_Settings", false)

    /** Turns closed captions on or off for the current profile. */
    fun setClosedCaptionsEnabled(enabled: Boolean) = prefs.edit(commit = true) {
        putBoolean("${getCurrentProfileId()}_Closed_Captions_Settings", enabled)
    }

    /** Stores the current profile's captions language. */
    fun setClosedCaptionsLanguage(language: CaptionSetting) = prefs.edit(commit = true) {
        putString("${getCurrentProfileId()}_Closed_Captions_Language", language.name)
    }

    /** The current profile's captions language, which the player's caption menu starts from: English or off. */
    override fun getSelectedCaptions(): CloseCaptionOption =
        if (prefs.getString("${getCurrentProfileId()}_Closed_Captions_Language", null) == CaptionSetting.English.name) CloseCaptionOption.ENGLISH
        else CloseCaptionOption.OFF

    /**
     * @return The user's identifier, or an empty string if it is not set.
     */
    fun getUserId(): String {
        return prefs.getString("key_user_id", "") ?: ""
    }
}
