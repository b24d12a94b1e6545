package app.playback

import android.content.Context
import app.network.api.PlaybackApi
import au.com.velsarex.network.model.PersonalisedAdsInfo
import io.reactivex.Single
import app.model.AdGroup
import playback2.AdRepository
import rx.SchedulerProvider

/**
 * Provides ad content data from [videoService].
 */
class AdContentRepository(
    val context: Context,
    val videoService: PlaybackApi,
    val schedulers: SchedulerProvider
) : AdRepository {
    /**
     * Maps the ad content fetched from the tracking URL into ad break groups; errors pass through
     * unchanged.
     */
    override fun getAdGroups(adTrackingUrl: String): Single<List<AdGroup>> {
        return videoService.getAdContent(adTrackingUrl)
            .map { it.toAdGroups() }
    }

    /** The device's advertising id and ad tracking choice, for the play request; read off the main thread. */
    fun advertisingInfo(): Single<PersonalisedAdsInfo> = Single.fromCallable(AdvertisingInfoCallable(this))
}
