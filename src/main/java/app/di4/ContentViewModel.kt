package app.di4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth3.AuthSessionManager
import app.config.DeviceConfigLoader
import app.playback.MetadataRepository
import app.playback.ProfileManager
import app.playback.ProfileRepository
import analytics.AnalyticsEvent
import callbacks.LiveDataCallbacks
import livedata.switchMap
import mapping.toAnalyticsEvent
import app.network.api.MetadataConfig
import analytics.AnalyticsManager
import update.AppUpdateRepository
import rx.SchedulerProvider

class ContentViewModel(
    private val appUpdateRepository: AppUpdateRepository,
    private val authProvider: AuthSessionManager,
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

    // Builds the login event from the configured analytics mapping, filling in the user and profile ids.
    fun getLoginEvent(): AnalyticsEvent {
        // With no mapping, tracking or login data, the chain yields null and the method returns
        // the empty event.
        val eventData = configStorage.getAnalyticsMapping()?.eventTracking?.login?.eventData
        // Only the literal placeholders ${auth0ID} and ${profileID} are replaced. Ids without them
        // pass through unchanged.
        val event = eventData?.toAnalyticsEvent(
            userId = eventData.userId.replace("\${auth0ID}", userPreferenceRepository.auth0Id),
            profileId = eventData.profileId.replace("\${profileID}", userPreferenceRepository.profileId)
        )
        return event ?: AnalyticsEvent.EMPTY
    }
}
