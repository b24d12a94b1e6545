/*
 * Adapts a PlayerController to PlayerControlsPresenter so the shared progress tick can update its
 * controls. startTicking emits on the main thread once a second, drops ticks while the controller
 * is not playing, and passes the rest to PlayerEventConsumer along with this presenter. The
 * interval keeps running until the returned Disposable is disposed.
 */
package app.controls

import android.widget.TextView
import app.binding.ControllerBinding
import app.classification.PlayerController
import app.profile.PlayerEventConsumer
import com.google.android.exoplayer2.ui.TimeBar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import timeline.removingAds
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The controls (view_player_controls) of the player that [playerController] drives: while it plays, the
 * progress tick (PlayerEventConsumer's progress kind) moves the custom time bar and the position and duration
 * texts, tracks the playback's progress and hands the position with ads to the playback screen's state.
 */
class PlaybackControlsPresenter(private val playerController: PlayerController, binding: ControllerBinding) : PlayerControlsPresenter {

    /**
     * Views are read from the binding once, at construction, so a new layout needs a new
     * presenter.
     */
    override val view = object : PlayerControlsPresenter.View {
        override val timeBar: TimeBar = binding.exoCustomProgress
        override val positionText: TextView = binding.exoCustomPosition
        override val durationText: TextView = binding.exoCustomDuration
    }

    /**
     * A getter: every read goes to the controller, so it reflects the current player and may be
     * null.
     */
    override val player: PlayerControlsPresenter.Player? get() = playerController.player

    /**
     * CURRENT and BUFFERED positions get the same ad removal. progressTracker is made once, so
     * what it has reported lasts for this presenter's lifetime.
     */
    override val controller = object : PlayerControlsPresenter.Controller {
        override val progressTracker = ProgressTracker()
        // Null positions become Duration.ZERO before they reach the ad view model.
        override val progressListener = PlayerControlsPresenter.ProgressListener { position, buffered ->
            playerController.viewModel.adViewModel.onPlayerPositionChanged(position ?: Duration.ZERO, buffered ?: Duration.ZERO)
        }

        // The player's positions include its ad breaks; the controls show content time.
        override fun adjustPosition(positionMs: Long, type: PositionType): Long =
            playerController.viewModel.adjustForAds(positionMs, Duration::removingAds)
    }

    override fun currentPosition(): Long = playerController.currentPosition

    override fun duration(): Long = playerController.duration

    /** Runs the progress tick every second while the player plays, until disposed. */
    fun startTicking(): Disposable = Observable.interval(1L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        .filter { playerController.isPlaying() }
        .subscribe(PlayerEventConsumer(this, 2))

    /** Logs the playback's start, quartiles and end, each once, as the position passes it. */
    class ProgressTracker : PlayerControlsPresenter.ProgressTracker {
        override var durationSeconds = 0L
        override var positionSeconds = 0L
        private val reported = mutableSetOf<String>()

        private fun check(name: String, quarters: Int) {
            // Multiplying by 4 avoids fractions: at a duration of 100 s and a position of 25 s, 25
            // * 4 = 100 >= 100 * 1, so the first quartile logs. The threshold is tested before
            // add, so a name is stored only once it is reached, and a repeat add returns false.
            if (positionSeconds * 4 >= durationSeconds * quarters && reported.add(name)) Timber.i("Playback %s at %d s", name, positionSeconds)
        }

        override fun checkStart() = check("start", 0)
        override fun checkFirstQuartile() = check("first quartile", 1)
        override fun checkMidpoint() = check("midpoint", 2)
        override fun checkThirdQuartile() = check("third quartile", 3)
        override fun checkComplete() = check("complete", 4)
    }
}
