/*
 * Passes time bar scrub gestures to the controller's player. A scrub start sends a Start event,
 * and a scrub stop sends a Seek event with the bar position, notifies analytics, then seeks with
 * ad time added.
 */
package app.classification

import com.google.android.exoplayer2.ui.TimeBar
import java.time.Duration
import timeline.ScrubEvent
import timeline.addingAds

class TimeBarListener(
    @JvmField val controller: PlayerController
) : TimeBar.OnScrubListener {

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        controller.player?.onScrubEvent(ScrubEvent.Start)
    }

    /**
     * The canceled flag is ignored, so a canceled scrub still seeks.
     */
    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        controller.player?.onScrubEvent(ScrubEvent.Seek(position))
        controller.viewModel.analytics.seekListener?.onSeek()
        controller.player?.seekTo(
            controller.viewModel.adjustForAds(position, Duration::addingAds)
        )
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {}
}
