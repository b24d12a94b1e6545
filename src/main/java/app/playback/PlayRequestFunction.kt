/*
 * Builds the reactive steps that start playback. Kind 0 assembles a PlayRequest from content
 * settings, device info and optional ad info, posts it to the video service, and maps the reply
 * with PlayResultTripleMapper. Any other kind returns a carousel category with its contents
 * remapped by HomeRepository. `first` and `second` hold the captured objects that each branch
 * casts back, and invoke is an empty listener event.
 */
package app.playback

import au.com.velsarex.network.model.Ads
import au.com.velsarex.network.model.Application
import au.com.velsarex.network.model.Capabilities
import au.com.velsarex.network.model.Device
import au.com.velsarex.network.model.OS
import au.com.velsarex.network.model.PersonalisedAdsInfo
import au.com.velsarex.network.model.PlayRequest
import au.com.velsarex.network.model.Player
import au.com.velsarex.network.model.Preference
import au.com.velsarex.network.model.Session
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import app.playback.model.BingeVideoID as BingeVideoId
import app.model.VideoId
import app.playback.VideoDetailsFetcher
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Holder for several lambdas; [kind] selects which one [apply] runs.
 */
class PlayRequestFunction(val kind: Int, val first: Any?, val second: Any?) :
    Function<Any?, Any?>, ListenerSet.Event<AnalyticsListener> {

    /**
     * p0 must be a Triple of content, countdown and nullable ad info; the unchecked cast does not
     * verify the element types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any? = when (kind) {
        0 -> run {
            val t = first as BingePlaybackController
            val videoId = second as VideoId
            val (content, upNextCountDown, adsInfo) = p0 as Triple<Content, Int, PersonalisedAdsInfo?>
            // The plain VideoId must actually be a BingeVideoId, or this throws
            // ClassCastException.
            val bingeVideoId = videoId as BingeVideoId
            val deviceInfo = t.deviceInfo
            val settings = content.contentData

            // avc is always listed, and hevc is appended only when the flag is true.
            val deviceCapabilities = buildList {
                add("avc")
                if (VideoDetailsFetcher.hevcSupported.value) {
                    add("hevc")
                }
            }
            // With no ad info, limit-ad-tracking is reported as true and both the ad id and its
            // type are null.
            val isLatAdTrackingEnabled = adsInfo?.isLimitAdTrackingEnabled ?: true
            val adId = adsInfo?.id
            val adIdType = if (adsInfo?.id != null) {
                "adid"
            } else {
                null
            }
            val type = settings?.playback?.info?.type //playback type
            // Live only when the playback info type is "LIVE" and the content type is
            // "live-linear" together.
            val isLive = type == "LIVE" && settings?.type == "live-linear" // live
            val resumeAt = settings?.clickThrough?.resume?.toLong() ?: 0L
            // First match wins. Origin "live" gives -1, origin "start" gives 0, live content with
            // no positive resume gives -1, and anything else gives resumeAt. For example, origin
            // "start" with resume 120 gives 0, while VOD with resume 120 gives 120.
            val position = when {
                bingeVideoId.origin == "LIVE".lowercase() -> {
                    -1L
                }

                bingeVideoId.origin == "START".lowercase() -> {
                    0L
                }

                isLive && resumeAt <= 0 -> {
                    -1L
                }

                else -> {
                    resumeAt
                }
            }
            val body = PlayRequest(
                bingeVideoId.id,
                device = Device(
                    id = deviceInfo. deviceId,
                    type = deviceInfo.platform,
                    brand = deviceInfo.manufacturer,
                    model = "${deviceInfo.manufacturer} ${deviceInfo.model}",
                ),
                application = Application(
                    name = "binge",
                    version = deviceInfo.versionCode.toString(),
                    appId = deviceInfo.appId,
                ),
                os = OS(deviceInfo.os, "${deviceInfo.os} ${deviceInfo.osVersion}"),
                player = Player(deviceInfo.playerPlatform, deviceInfo.exoPlayerVersion),
                capabilities = Capabilities(
                    codecs = deviceCapabilities,
                    drm = listOf("widevine")
                ),
                ads = Ads(
                    isLatAdTrackingEnabled,
                    adId, // id
                    adIdType, // type
                    Session("playback", position)
                ),
                preference = Preference(false)
            )
            val serviceMetadataManager = t.serviceMetadataManager
            // Metadata must be loaded before playUrl is read for the request.
            serviceMetadataManager.checkMetadataLoaded()
            // A missing profile token is sent as an empty string.
            val source = t.videoService.requestPlay(serviceMetadataManager.playUrl,
                t.userPreferenceRepository.prefs.getString("sub_profile_token", null).orEmpty(),
                body)
            val function = PlayResultTripleMapper(content, upNextCountDown)
            // apply returns the mapped Single itself, not the play result.
            source.map(function)
        }
        else -> run {
            val t = first as CarouselCategory
            val severResponse = second as HomeRepository
            val index = t.index
            // Remaps using the category's own index; a null result becomes an empty list, and copy
            // keeps every other field.
            val body = HomeRepository.mapCarouselContents(t, index)
            t.copy(contents = body.orEmpty())
        }
    }

    override fun invoke(listener: AnalyticsListener) {
        // nothing to notify for this listener
    }
}
