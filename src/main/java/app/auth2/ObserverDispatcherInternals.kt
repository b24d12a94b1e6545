/*
 * For every kind, treats the target as a player view model and the value as a video id, then
 * builds the player sources by zipping the id's playback mode with the next video. Loading, result
 * and error states all go to playerSourcesLiveData, and the subscription lives in the view model's
 * disposables.
 */
package app.auth2

// The merged branch of ObserverDispatcher that names the player of another version
// (PlayerViewModel.playback/nextVideoRepository/playerSourcesLiveData, NextVideoResult,
// PlaybackSourcesZipper and the live data consumers, found nowhere); moved aside from
// ObserverDispatcher.kt and kept out (excluded-sources.txt).

import app.livedata.ErrorStateConsumer
import app.livedata.LoadingStateConsumer
import app.playback.model.NextVideoResult
import app.model.VideoId
import app.player.PlayerSourcesConsumer
import app.player.PlayerViewModel
import app.sources.PlaybackSourcesZipper
import io.reactivex.Single

internal fun ObserverDispatcher.onChangedMerged(target: Any, it: Any?) {
    when (kind) {
            else -> {
                // Any kind reaches this branch; a target that is not a PlayerViewModel, or a value
                // that is not a VideoId, throws ClassCastException.
                val fragment = target as PlayerViewModel
                val videoID = it as VideoId
                // The playback mode Single is only built here; zip subscribes to it and to the
                // next-video Single when the stream is subscribed.
                val playbackMode = fragment.playback.getPlaybackMode(videoID)
                val nextVideoSource = fragment.nextVideoRepository?.getNextVideo()
                val fallback = NextVideoResult(0)
                // a failing or missing next-video source falls back to the default item
                val nextVideo = nextVideoSource?.onErrorReturnItem(fallback) ?: Single.just(fallback)

                // Both sources must emit before the zipped result is built; the fallback keeps a
                // next-video failure from failing playback setup.
                val playerSources = Single.zip(playbackMode, nextVideo, PlaybackSourcesZipper(3))
                // doOnSubscribe marks loading before either source runs. The single zipped value
                // goes to PlayerSourcesConsumer, and only a failure of the playback mode or of the
                // zipper reaches ErrorStateConsumer, because the next-video side cannot fail after
                // onErrorReturnItem.
                val liveData = fragment.playerSourcesLiveData
                val playerSourcesStream = playerSources.toObservable()
                    .doOnSubscribe(LoadingStateConsumer(liveData))
                    .subscribe(PlayerSourcesConsumer(liveData, fragment), ErrorStateConsumer(liveData, 0))
                // Added to the view model's disposables so the stream is released with them.
                fragment.disposables.add(playerSourcesStream)
            }
    }
}
