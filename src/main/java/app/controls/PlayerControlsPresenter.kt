/*
 * Groups what a progress tick reads: Player for raw positions, View for where they show, and
 * Controller for ad adjustment, tracking and the listener. PositionType tells adjustPosition which
 * position it is given.
 */
package app.controls

import android.widget.TextView
import com.google.android.exoplayer2.ui.TimeBar
import java.time.Duration

/**
 * The player controls' presenter as its progress tick reads it: the positions it shows, the views
 * it shows them in, and the controller that adjusts them and tracks progress.
 */
interface PlayerControlsPresenter {
    val controller: Controller
    /**
     * player is nullable, so readers must handle the case with no player.
     */
    val player: Player?
    val view: View

    fun currentPosition(): Long

    fun duration(): Long

    interface Controller {
        val progressTracker: ProgressTracker
        val progressListener: ProgressListener

        fun adjustPosition(positionMs: Long, type: PositionType): Long
    }

    interface Player {
        fun bufferedPosition(): Long

        fun currentPositionWithAds(): Long
    }

    interface View {
        val timeBar: TimeBar
        val positionText: TextView
        val durationText: TextView
    }

    /** Reports the playback's start, quartiles and end once each, from the whole seconds it is given. */
    interface ProgressTracker {
        var durationSeconds: Long
        var positionSeconds: Long

        fun checkStart()
        fun checkFirstQuartile()
        fun checkMidpoint()
        fun checkThirdQuartile()
        fun checkComplete()
    }

    /**
     * A fun interface, so a Kotlin lambda can implement it; either Duration may be null.
     */
    fun interface ProgressListener {
        fun onProgress(position: Duration?, buffered: Duration?)
    }
}

/** Which position the controls show: where play is, or how far the buffer reaches. */
enum class PositionType { CURRENT, BUFFERED }
