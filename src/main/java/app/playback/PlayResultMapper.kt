/*
 * Turns a play response into the model the player consumes. Kind 0 takes the content, up-next
 * countdown and play results, picks the first stream and builds its manifest URL. It then resolves
 * the credits, intro and recap markers and wraps everything in a PlaybackModel. Any other kind
 * remaps a carousel category's contents using the index of the category held in `second`. invoke
 * is an empty listener event.
 */
package app.playback

import au.com.velsarex.network.model.PlayResultsApiModel
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.player.model.Provider
import app.playback.model.BingeVideoID as BingeVideoId
import app.playback.model.PlayResultsWrapper
import app.playback.model.toPlaybackItem
import app.playback.model.toPlaybackMarker
import app.model.CreditMarker
import app.model.CreditMarkerModel
import app.model.FallbackCreditMarkerModel
import app.model.VideoId
import app.model.VideoModel
import app.model.PlaybackModel
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import io.reactivex.functions.Function
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Holder for several lambdas; [kind] selects which one [apply] runs.
 */
class PlayResultMapper(val kind: Int, val first: Any?, val second: Any?) : Function<Any?, Any?>, ListenerSet.Event<AnalyticsListener> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any? = when (kind) {
        0 -> run {
            val t = first as BingePlaybackController
            val videoId = second as VideoId
            val (content, upNextCountDown, response) = p0 as Triple<Content, Int, PlayResultsApiModel>
            val bingeVideoId = videoId as BingeVideoId
            // Passed on below as isCastUpNextEnabled.
            val shouldEncrypt = t.serviceMetadataManager.chromecastUpNextEnabled

            // The predicate accepts everything, so this is the first stream, or null when the list
            // is missing or empty.
            val stream = response.streams?.find {
                // the first stream is used
                true
            }
            val url = stream?.manifest?.let {
                val base = it.toHttpUrlOrNull()?.newBuilder()
                if (t.testExecEnabled.value
                    && stream.provider.equals(Provider.AKAMAI.name, ignoreCase = true)
                    && base != null
                ) {
                    base.setQueryParameter("TestExec", "true")
                }
                base?.build().toString()
            }.orEmpty()
            // Throws IllegalStateException, with the response in the message, when no stream was
            // found.
            val selectedStream = checkNotNull(stream) { "Could not select stream from $response" }
            val playResultsWrapper = PlayResultsWrapper(url, selectedStream, playResult = response)
            val credentialsMarker =
                playResultsWrapper.playResult.metadata?.markers?.find { it.type == "credits" }?.let {
                    // Converts the start time from seconds to milliseconds, so 1500 becomes
                    // 1500000; a missing start time gives 0.
                    val creditMarkerTimeMs = TimeUnit.SECONDS.toMillis(it.startTime?.toLong() ?: 0L).toInt()
                    CreditMarkerModel(creditMarkerTimeMs)
                }

            // no credits marker returned -> fall back to the up-next countdown
            val creditMarker: CreditMarker? = credentialsMarker ?: let {
                val type = bingeVideoId.playbackType.orEmpty()
                // A zero or negative countdown, or live playback, leaves the video with no credits
                // marker at all.
                if (upNextCountDown > 0 && type != "live") {
                    // The countdown is in seconds; the marker, like the credits one, in milliseconds.
                    FallbackCreditMarkerModel(TimeUnit.SECONDS.toMillis(upNextCountDown.toLong()).toInt())
                } else {
                    null
                }
            }

            // parse video response to video-model
            val videoModel = VideoModel(
                videoUrl = playResultsWrapper.selectedUrl,
                drmLicenseUrl = playResultsWrapper.selectedStream.licenseAcquisitionUrl?.drmUrl.orEmpty(),
                provider = playResultsWrapper.selectedStream.provider.orEmpty(),
                adTagUrl = playResultsWrapper.selectedStream.adTrackingUrl.orEmpty(),
                mediaFormat = playResultsWrapper.selectedStream.mediaFormat.orEmpty(),
                mimeType = playResultsWrapper.selectedStream.mimeType.orEmpty(),
                duration = playResultsWrapper.playResult.metadata?.duration?.toInt() ?: 0,
                isLive = playResultsWrapper.playResult.metadata?.isLive ?: false,
                credits = creditMarker,
                intro = playResultsWrapper.playResult.metadata?.markers?.find { marker -> marker.type == "intro-titles" }?.toPlaybackMarker(),
                recap = playResultsWrapper.playResult.metadata?.markers?.find { marker -> marker.type == "re-cap" }?.toPlaybackMarker(),
                playerEventInterval = Duration.ofSeconds(playResultsWrapper.playResult.playerEventRequest?.eventInterval ?: 0),
                null,
                false,
                false,
            )

            PlaybackModel(
                videoModel = videoModel,
                contentModel = content.toPlaybackItem(
                    explicitPlaybackType = t.deviceInfo.let { bingeVideoId.origin },
                    isCastUpNextEnabled = shouldEncrypt,
                    deviceInfo = t.deviceInfo,
                    playResultsApiModel = response
                )
            )
        }
        else -> run {
            // Unlike the else branch in PlayRequestFunction, the category being mapped is p0,
            // while the index comes from the category captured in `second`.
            val t = first as HomeRepository
            val severResponse = second as CarouselCategory
            val invoke = p0 as CarouselCategory
            val index = severResponse.index
            val body = HomeRepository.mapCarouselContents(invoke, index)
            invoke.copy(contents = body.orEmpty())
        }
    }

    override fun invoke(listener: AnalyticsListener) {
        // nothing to notify for this listener
    }
}
