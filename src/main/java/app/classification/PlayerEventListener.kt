/*
 * Turns Player.Listener callbacks into changes on presenter.player and presenter.viewModel, and
 * keeps no state of its own beyond the presenter. Errors either pick a recovery path or end in
 * errorData. A timeline change that has a media item restarts the ad-break lookup. Play/pause and
 * state changes go to the seek-state listener and to playerStateData.
 */
package app.classification

import app.callbacks.AdViewModelCallback
import app.handlers.AdViewModelConsumer
import app.model.SeekState
import app.player2.PlayerState
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import io.reactivex.internal.functions.Functions
import timber.log.Timber
import com.google.android.exoplayer2.mediacodec.MediaCodecDecoderException

/**
 * Handles player and controls events and exposes them as LiveData and applies
 * side effects to the player.
 */
class PlayerEventListener(val presenter: PlayerController) :
    Player.Listener {

    /**
     * Three recovery paths: code 1002 restarts from the default position, a MediaCodecDecoderException cause retries
     * while the counter is below sessionId, anything else is reported.
     */
    override fun onPlayerError(error: PlaybackException) {
        with(presenter) {
            when {
                error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                    player?.seekToDefaultPosition()
                    player?.prepare()
                }
                // getAndIncrement runs only for decoder causes, because && short-circuits, and it
                // keeps counting after the limit; with sessionId 3, counters 0, 1 and 2 retry and
                // the fourth decoder error falls to the else branch.
                error.cause is MediaCodecDecoderException && seekCounter.getAndIncrement() < viewModel.sessionId -> {
                    // seekCounter is read after the increment, so the first attempt logs #1.
                    Timber.e(error, "Player Error: Attempting to recover #$seekCounter")
                    player?.prepare()
                    player?.play()
                }
                else -> {
                    player?.reportError(error, "${error.errorCode}")

                    val model = viewModel
                    val videoId = model.videoIdData.value
                    // isLoading is cleared before the reload, so this retry happens only when the
                    // model was loading and has a video id; every other failure is stored in
                    // errorData.
                    if (model.isLoading && videoId != null) {
                        // If we are loading then we should just try again
                        model.isLoading = false
                        model.loadVideo(videoId)
                    } else {
                        model.errorData.value = error
                    }
                }
            }
        }
    }

    @SuppressWarnings("NestedBlockDepth")
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        if (presenter.player?.currentMediaItem == null) return

        val viewModel = presenter.viewModel
        val adViewModel = viewModel.adViewModel
        val adTagUrl = viewModel.playbackModel?.videoModel?.adTagUrl
        // adBreaks is reset to null before each new lookup, and a null or blank tag resolves at
        // once to an empty list.
        adViewModel.adBreaks = null
        if (adTagUrl.isNullOrBlank()) {
            adViewModel.adBreaks = emptyList()
        } else {
            val added = adViewModel.adRepository?.let { repository ->
                val container = adViewModel.disposableContainer
                val single = repository.getAdGroups(adTagUrl)
                    .subscribeOn(adViewModel.schedulers.io()).observeOn(adViewModel.schedulers.ui())
                val callback = AdViewModelCallback(adViewModel, 2)
                container.add(single.doOnError(callback).subscribe(AdViewModelConsumer(adViewModel, 3), Functions.emptyConsumer()))
            }
            // Reached when adRepository is null, so ad breaks fall back to none rather than
            // staying null.
            if (added == null) adViewModel.adBreaks = emptyList()
        }
    }

    /**
     * Notifies the seek listener when playWhenReady changes.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        presenter.viewModel.seekState.listener?.let {
            it.onSeekStateChanged(if (playWhenReady) SeekState.Playing.value else SeekState.Paused.value)
        }
    }

    /**
     * Updates the current [PlayerState]
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val viewModel = presenter.viewModel
        viewModel.isPlaying()
        val state = PlayerState(playWhenReady, playbackState)
        val current = viewModel.playerStateData.value
        // Written only when current != state, so an equal state is not set again; the first call,
        // with no value yet, always writes.
        if (current != state) viewModel.playerStateData.value = state
    }
}
