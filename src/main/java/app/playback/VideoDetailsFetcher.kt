/*
 * Pairs fetched content with its seasons and holds a lazily read HEVC flag. owner and videoId are
 * stored as Any and cast to BingePlaybackController and VideoId on each apply, so wrong types
 * throw ClassCastException.
 */
package app.playback

import app.drm.DrmCapabilities
import app.model.VideoId
import au.com.velsarex.network.model.home.Content
import com.google.android.exoplayer2.analytics.AnalyticsListener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet
import io.reactivex.Single
import io.reactivex.functions.Function

class VideoDetailsFetcher(val owner: Any, val videoId: Any) : Function<Any, Any?>, ListenerSet.Event<PlaybackListener> {
    override fun apply(input: Any): Any? {
        val owner = owner as BingePlaybackController
        val videoId = videoId as VideoId
        val content = input as Content
        val seasons = owner.playerContentRepository.getSeasons(videoId)

        // A failed seasons lookup yields the content paired with null instead of an error.
        return seasons
            .map<Pair<Content, Any?>> { result -> content to result }
            .onErrorReturn { content to null }
    }

    override fun invoke(listener: PlaybackListener) {
        listener as PlaybackListener
    }

    companion object {
        /** Whether the device decodes HEVC, so that the play request offers it. */
        val hevcSupported = lazy { DrmCapabilities.isHevcSupported }
    }
}
