/*
 * Keeps a nullable player wrapper and converts between content time and player time through
 * viewModel.adjustForAds: positions and durations it reports have ad time removed, and seek
 * targets have ad time added. loadMedia reads the view model's playback model, builds a media
 * source, applies a stored resume position or the default position, starts two event trackers and
 * schedules prepare(). While player is null, every method returns 0 or false or does nothing, so
 * player must be set before loadMedia has any effect.
 */
package app.classification

import android.content.Context
import app.player2.PlayerWrapper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import com.google.android.exoplayer2.source.MediaSource
import app.model.PlaybackModel
import io.reactivex.disposables.CompositeDisposable
import timeline.ScrubEvent
import timeline.addingAds
import timeline.removingAds
import timeline.resumeWithAds
import playback3.PlaybackFragment
import util.runDelayed
import app.player.PlayerViewModel

class PlayerController(
    @JvmField val context: Context,
    controls: PlaybackFragment,
    @JvmField val viewModel: PlayerViewModel
) : PlaybackTimes {
    @JvmField
    var player: PlayerWrapper? = null
    /**
     * This is assigned only inside loadMedia when a player exists, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediaSource: MediaSource
    @JvmField
    val controls: PlayerControls = controls
    /**
     * loadMedia resets this to 0 whenever the video URL is non-empty; nothing here increments it.
     */
    @JvmField
    val seekCounter = AtomicInteger(0)
    @JvmField
    var emptyCallback: () -> Unit = {}
    @JvmField
    var disposables: CompositeDisposable = CompositeDisposable()
    @JvmField
    val listener = PlayerEventListener(this)

    override fun getDuration(): Long {
        val duration = player?.duration?.takeUnless { it == C.TIME_UNSET } ?: 0L
        // The duration is the player's with unknown treated as 0, mapped to content time by
        // removing ad time, so callers never see ad-inclusive values.
        return viewModel.adjustForAds(duration, Duration::removingAds)
    }

    override fun getCurrentPosition(): Long {
        // With no player the position is 0, which still passes through the ad adjustment.
        return viewModel.adjustForAds(player?.currentPosition ?: 0L, Duration::removingAds)
    }

    fun isReady(): Boolean = player?.playbackState == Player.STATE_READY

    fun isPlaying(): Boolean = player?.isPlaying ?: false

    /**
     * resumePosition is in content time: ad time is added before the player seeks. A Start scrub
     * event goes out at once, and a Seek event follows 500 ms later carrying getDuration() as read
     * when the delay ends.
     */
    fun seekTo(resumePosition: Long) {
        // The local copy lets the delayed lambda use this same wrapper even if player is replaced
        // within the 500 ms.
        val loader = player
        if (loader != null) {
            loader.onScrubEvent(ScrubEvent.Start)
            loader.seekTo(viewModel.adjustForAds(resumePosition, Duration::addingAds))
            runDelayed(500L) { loader.onScrubEvent(ScrubEvent.Seek(getDuration())) }
        }
    }

    fun loadMedia(prepareDelayMs: Long) {
        // With no playback model, or an empty video URL, the method returns without touching the
        // player or the counter.
        val wrapper: PlaybackModel = viewModel.playbackModel ?: return
        if (wrapper.videoModel.videoUrl.isNotEmpty()) {
            val resumePosition = viewModel.getResumePosition(viewModel.playbackModel?.contentModel)
            seekCounter.set(0)
            val loader = player
            if (loader != null) {
                loader.playWhenReady = false
                val video = wrapper.videoModel
                mediaSource = loader.prepareMediaSource(
                    video.videoUrl,
                    video.drmLicenseUrl,
                    video.provider,
                    video.isLive,
                    video.ssai
                )
                // C.TIME_UNSET means there is no stored resume position
                if (resumePosition != C.TIME_UNSET) {
                    // A stored resume position is applied before setMediaSource, which is passed false;
                    // without one, seekToDefaultPosition() runs first and setMediaSource is passed true.
                    loader.seekTo(viewModel.adjustForAds(resumePosition, Duration::resumeWithAds))
                    loader.setMediaSource(mediaSource, false)
                } else {
                    loader.seekToDefaultPosition()
                    loader.setMediaSource(mediaSource, true)
                }
                // Event positions are converted from player time to content time before being
                // forwarded, and events are dropped while the player state has no event handler.
                loader.eventTracker.startTracking(wrapper) { playerEventModel, playbackModel ->
                    if (viewModel.playerState.eventHandler != null) {
                        val offsetTime = viewModel.adjustForAds(
                            playerEventModel.position.toLong(),
                            Duration::removingAds
                        )
                        viewModel.onPlayerEvent(playerEventModel.copy(position = offsetTime.toInt()), playbackModel)
                    }
                }
                // These events are forwarded unchanged, with no ad adjustment.
                loader.ozTamTracker.startTracking(wrapper) { playerEventModel, playbackModel ->
                    viewModel.onOzTamPlayerEvent(playerEventModel, playbackModel)
                }
                // prepareDelayMs is the delay in milliseconds before prepare() runs.
                runDelayed(prepareDelayMs) { loader.prepare() }
            }
        }
    }
}
