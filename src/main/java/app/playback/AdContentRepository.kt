package app.playback

import android.content.Context
import app.network.api.PlaybackApi
import playback2.AdContentSource
import rx.SchedulerProvider
import util.rx.Single

/**
 * Provides ad content data from [videoService].
 */
class AdContentRepository(
    val context: Context,
    val videoService: PlaybackApi,
    val schedulers: SchedulerProvider
) : AdContentSource {
    /**
     * Maps the ad content fetched from the tracking URL into ad break groups; errors pass through
     * unchanged.
     */
    override fun getAdGroups(adTrackingUrl: String): Single<List<AdBreak.Group>> {
        return videoService.getAdContent(adTrackingUrl)
            .map { it.toAdGroups() }
    }
}
