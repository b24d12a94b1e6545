/*
 * Reports long seeks. J records a scrub position, and onScrubStop compares the stop position
 * against it.
 */
package playback3

import com.google.android.exoplayer2.ui.TimeBar

class SeekBarListener(private val fragment: PlaybackFragment) : TimeBar.OnScrubListener {
    var position: Long = 0

    override fun z(timeBar: TimeBar, position: Long) = Unit

    override fun J(timeBar: TimeBar, position: Long) {
        this.position = position
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        // Only seeks that move more than 15 seconds are reported
        if (Math.abs(position - this.position) > 15000L) {
            fragment.playbackViewModel.playerState.seekListener?.onLongSeek()
            // The reset follows any move over 15000 ms, even when no seek listener is set. For
            // example, a stored 10000 and a stop at 30000 resets, while a stop at 20000 keeps
            // 10000.
            this.position = 0L
        }
    }
}
