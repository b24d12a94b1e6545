package app.playback

import app.action.ActionHost
import app.analytics.PlaybackListener
import app.episode.EpisodeController
import app.model.VideoId
import au.com.velsarex.network.model.home.Content
import util.check.ListenerGroup
import util.error.ErrorCode
import util.func.Function

class VideoDetailsFetcher(val owner: Any, val videoId: Any) : Function, ActionHost.ActionListener, ListenerGroup.Listener {
    override fun apply(input: Any?): Any? {
        // The constructor arguments are untyped and are cast per method, so each method expects
        // different argument types.
        val owner = owner as BingePlaybackController
        val videoId = videoId as VideoId
        val content = input as Content
        val seasons = owner.playerContentRepository.getSeasons(videoId)

        return seasons
            .map<Pair<Content, Any?>> { result -> content to result }
            .onErrorReturn { content to null }
    }

    override fun execute(): Any? {
        val owner = owner as EpisodeController
        @Suppress("UNCHECKED_CAST")
        val payload = videoId as Map<String, Int>

        // Each entry records one dropped event, with the value as the count and the key as the
        // identifier.
        payload.forEach {
            owner.eventRecorder.recordDropped(it.value, ErrorCode.INVALID_PAYLOD, it.key)
        }

        return null
    }

    override fun invoke(listener: Any?) {
        // Only casts the listener; a wrong type throws ClassCastException.
        listener as PlaybackListener
    }
}
