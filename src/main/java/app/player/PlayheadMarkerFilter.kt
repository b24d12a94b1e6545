package app.player

import app.model.CreditMarker
import app.model.CreditMarkerModel
import app.model.FallbackCreditMarkerModel
import util.func.e_2

class PlayheadMarkerFilter(
    private val marker: CreditMarker,
    private val viewModel: PlaybackViewModel
) : e_2<Long, Boolean> {
    /**
     * Playhead at or past the marker counts as reached; the incoming tick value is ignored.
     */
    override fun apply(args: Long): Boolean {
        return when (marker) {
            is CreditMarkerModel -> viewModel.getPlayheadPosition() >= marker.timeMs
            is FallbackCreditMarkerModel -> viewModel.getPlayheadPosition() >= (viewModel.playhead?.duration
                ?: 0L) - marker.offset
        }
    }
}
