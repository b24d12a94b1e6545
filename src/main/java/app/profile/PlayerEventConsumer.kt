/*
 * Rx consumer whose kind picks the job: kind 0 hands an error to a ProfileViewModel, kind 1 logs a
 * play error naming a VideoId, and other kinds refresh the player controls, ignoring the emitted
 * value. The refresh reads position and duration from the presenter and updates the time bar and
 * texts. It then feeds whole seconds to the controller's progress tracker and finally reports
 * progress to the progress listener.
 */
package app.profile

import io.reactivex.functions.Consumer
import app.controls.PlayerControlsPresenter
import app.controls.PositionType
import app.model.VideoId
import app.time.DurationUtils
import logging.Logger
import com.google.android.exoplayer2.util.Util
import java.util.Formatter
import java.util.concurrent.TimeUnit

// kind selects which of the handlers below this instance performs
class PlayerEventConsumer(
    private val target: Any,
    private val kind: Int
) : Consumer<Any> {

    override fun accept(it: Any?) {
        when (kind) {
            0 -> (target as ProfileViewModel).handleError(it as Throwable)
            1 -> Logger.e(it as Throwable?, "Play Error for video ${target as VideoId}")
            else -> {
                val presenter = target as PlayerControlsPresenter
                val position = presenter.currentPosition()
                val duration = presenter.duration()
                val controller = presenter.controller
                // With no player, the buffered position starts at 0 before the BUFFERED
                // adjustment.
                val bufferedPosition = controller.adjustPosition(
                    presenter.player?.bufferedPosition() ?: 0L, PositionType.BUFFERED)
                presenter.view.timeBar.setPosition(position)
                presenter.view.timeBar.setBufferedPosition(bufferedPosition)
                presenter.view.timeBar.setDuration(duration)
                // Formats milliseconds as clock text, e.g. 75000 becomes 1:15.
                presenter.view.positionText.text = Util.getStringForTime(StringBuilder(), Formatter(), position)
                presenter.view.durationText.text = Util.getStringForTime(StringBuilder(), Formatter(), duration)
                // currentPositionWithAds reads the position with ads; bufferedDuration reads the
                // buffered position.
                val currentPositionWithAds = DurationUtils.toDuration(presenter.player?.currentPositionWithAds())
                val bufferedDuration = DurationUtils.toDuration(presenter.player?.bufferedPosition())
                // The tracker works in whole seconds
                val tracker = controller.progressTracker
                // The conversion truncates, so 1999 ms gives 1. A duration under one second yields
                // 0 and skips the tracker.
                val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(duration)
                val positionSeconds = TimeUnit.MILLISECONDS.toSeconds(position)
                if (durationSeconds > 0L && positionSeconds >= 0L) {
                    tracker.durationSeconds = durationSeconds
                    tracker.positionSeconds = positionSeconds
                    // Both fields are set before the checks run, and the checks run in playback
                    // order.
                    tracker.checkStart()
                    tracker.checkFirstQuartile()
                    tracker.checkMidpoint()
                    tracker.checkThirdQuartile()
                    tracker.checkComplete()
                }
                // Reported on every emission, even when the tracker was skipped.
                controller.progressListener.onProgress(currentPositionWithAds, bufferedDuration)
            }
        }
    }
}
