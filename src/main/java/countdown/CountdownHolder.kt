/*
 * Implementers supply a tracker, possibly null; seekListener defaults to null, so only holders
 * that override it hear seeks.
 */
package countdown

import app.playback2.CountdownTimer

/**
 * Holds the tracker that the player's UI events (focus, tray choices) go to, while one is set.
 */
interface CountdownHolder {
    val tracker: CountdownTimer?

    /** Told of each seek the viewer makes on the time bar, while one is set. */
    val seekListener: SeekListener? get() = null

    fun interface SeekListener {
        fun onSeek()
    }
}
