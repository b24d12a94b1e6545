package app.di4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth3.AuthSessionManager
import app.config.DeviceConfigLoader
import app.playback.MetadataRepository
import app.playback.ProfileManager
import app.playback.ProfileRepository
import analytics.AnalyticsEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations.switchMap
import app.ui2.toEventData
import au.com.velsarex.network.model.Profile
import callbacks.LiveDataCallbacks
import io.reactivex.Maybe
import io.reactivex.Single
import app.network.api.MetadataConfig
import analytics.AnalyticsManager
import update.AppUpdateRepository
import rx.SchedulerProvider

class ContentViewModel(
    private val appUpdateRepository: AppUpdateRepository,
    val authProvider: AuthSessionManager,
    private val configStorage: DeviceConfigLoader,
    val metadataManager: MetadataConfig,
    val metadataRepository: MetadataRepository,
    private val profileRepository: ProfileRepository,
    private val userPreferenceRepository: ProfileManager,
    val schedulers: SchedulerProvider,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    private val fetchDataTrigger = MutableLiveData<Boolean>()
    /**
     * Each new value on fetchDataTrigger swaps in a fresh source from the callback, so setting the
     * trigger again starts a new fetch.
     */
    val metadata = switchMap(fetchDataTrigger, LiveDataCallbacks(this, 2))

    /** Set once the splash shows; it starts the checks whose outcome [startupEvent] gives. */
    val splashShown: MutableLiveData<Boolean> get() = fetchDataTrigger

    val startupEvent: LiveData<StartupEvent> get() = metadata

    /** The signed-in session; clearing it signs out (the stored credentials and the profile session). */
    val userSession = UserSession()

    inner class UserSession {
        fun clear() {
            authProvider.clearCredentials()
            userPreferenceRepository.clearSession()
        }
    }

    /**
     * The start's outcome: a forced update when the server's metadata asks for a newer version;
     * else, signed in, the routing by subscription and profile (EventMapper); signed out, Loading.
     */
    fun loadStartupEvent(): Single<StartupEvent> =
        metadataRepository.getMetadata(
            "${metadataManager.resourcesBaseUrl}/${metadataManager.baseUrl}/binge/ios-android-assets/v1/androidtv/metadata.json"
        ).doOnSuccess { metadataManager.applyMetadata(it, true) }.flatMapMaybe { metadata ->
            appUpdateRepository.forcedUpdate(metadata)?.let { Maybe.just<StartupEvent>(StartupEvent.ForceUpdate(it)) } ?: Maybe.empty()
        }
            // Without the server's metadata the start goes on without the update check.
            .onErrorComplete()
            .switchIfEmpty(authProvider.credentials.flatMap { credentials ->
                @Suppress("UNCHECKED_CAST")
                EventMapper(0, credentials, this)
                    .apply(Profile(id = userPreferenceRepository.getCurrentProfileId().ifEmpty { null })) as Single<StartupEvent>
            }.onErrorReturnItem(StartupEvent.Loading))
            .subscribeOn(schedulers.io())

    // Builds the login event from the configured analytics mapping, filling in the user and profile ids.
    fun getLoginEvent(): AnalyticsEvent {
        // With no mapping, tracking or login data, the chain yields null and the method returns
        // the empty event.
        val eventData = configStorage.getAnalyticsMapping()?.eventTracking?.login?.auto
        // Only the literal placeholders ${auth0ID} and ${profileID} are replaced. Ids without them
        // pass through unchanged.
        val event = eventData?.toEventData(
            userMartianID = eventData.dataUserMartianID.replace("\${auth0ID}", userPreferenceRepository.getUserId()),
            userProfileID = eventData.dataUserProfileID.replace("\${profileID}", userPreferenceRepository.getCurrentProfileId())
        )
        return event ?: AnalyticsEvent.EMPTY
    }
}
