/*
 * Decides on each tick whether the playhead has reached a credit marker. An exact marker compares
 * against its timeMS, a fallback marker against duration minus offset, and any other marker type
 * gives false.
 */
package app.player

import app.model.CreditMarker
import app.model.CreditMarkerModel
import app.model.FallbackCreditMarkerModel
import io.reactivex.functions.Function

class PlayheadMarkerFilter(
    private val marker: CreditMarker,
    private val viewModel: PlaybackViewModel
) : Function<Long, Boolean> {
    override fun apply(args: Long): Boolean {
        // For example, duration 3600000 with offset 30000 fires at 3570000. While playhead is
        // null, position and duration are both 0, so a fallback marker with an offset of zero or
        // more reports reached at once.
        return when (marker) {
            is CreditMarkerModel -> viewModel.getPlayheadPosition() >= marker.timeMS
            is FallbackCreditMarkerModel -> viewModel.getPlayheadPosition() >= (viewModel.playhead?.duration
                ?: 0L) - marker.offset
            else -> false
        }
    }
}
