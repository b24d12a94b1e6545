/*
 * Subscribes to a tracker's event types. For each one, it snapshots the player through a weak
 * reference, takes the next number from the shared counter and hands the event to both callbacks.
 * Events that arrive after the player has been collected are dropped, and they take no number.
 */
package app.playback2

import app.model.PlaybackModel
import app.model.PlayerEventModel
import app.player2.PlayerWrapper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Turns each event type that a tracker sees into the player's event: its state, number, position,
 * duration and live offset at that moment, reported with [model].
 */
internal fun reportEvents(
    events: Observable<out PlayerEventModel.EventType>,
    playerRef: WeakReference<PlayerWrapper>,
    eventCounter: AtomicInteger,
    timeUnit: TimeUnit,
    model: PlaybackModel,
    onEvent: (PlayerEventModel, PlaybackModel) -> Unit,
    onReported: (PlayerEventModel) -> Unit
): Disposable = events.subscribe { type ->
    val player = playerRef.get() ?: return@subscribe
    val isLive = player.isCurrentMediaItemLive
    val liveOffset = if (isLive) player.currentLiveOffset else 0L
    // For the live-edge flag, any live stream counts when no target is set; with a 5000 ms target,
    // a 3000 ms offset counts and 8000 ms doesn't.
    val targetOffset = player.currentMediaItem?.liveConfiguration?.targetOffsetMs ?: C.TIME_UNSET
    // Duration is clamped at 0 because the player reports the negative C.TIME_UNSET while it is
    // unknown.
    val event = PlayerEventModel(
        type,
        when {
            // ENDED is checked first because isPlaying is false there; buffering and every other
            // state that isn't playing becomes PAUSE.
            player.playbackState == Player.STATE_ENDED -> PlayerEventModel.PlaybackState.COMPLETE
            player.isPlaying -> PlayerEventModel.PlaybackState.PLAYING
            else -> PlayerEventModel.PlaybackState.PAUSE
        },
        eventCounter.incrementAndGet(),
        player.currentPosition.toInt(),
        liveOffset,
        player.duration.coerceAtLeast(0L).toInt(),
        timeUnit,
        isLive && (targetOffset == C.TIME_UNSET || liveOffset <= targetOffset)
    )
    // onReported sees each event before onEvent sends it with the model.
    onReported(event)
    onEvent(event, model)
}
