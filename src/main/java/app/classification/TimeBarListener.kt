package app.classification

import com.google.android.exoplayer2.ui.d_2
import java.time.Duration
import timeline.ScrubEvent
import timeline.addingAds

class TimeBarListener(
    @JvmField val controller: PlayerController
) : d_2.a_2 {

    override fun J(timeBar: d_2, position: Long) {
        controller.player?.onScrubEvent(ScrubEvent.Start)
    }

    override fun G(timeBar: d_2, position: Long, fromUser: Boolean) {
        // The bar reports content time, so ad time is added before seeking; the Seek event and the
        // analytics hook get the unadjusted bar position.
        controller.player?.onScrubEvent(ScrubEvent.Seek(position))
        controller.viewModel.analytics.seekListener?.onSeek()
        controller.player?.o(
            controller.viewModel.adjustForAds(position, Duration::addingAds)
        )
    }

    /**
     * Intentionally empty: movement while dragging sends no scrub events.
     */
    override fun z(timeBar: d_2, position: Long) {}
}
