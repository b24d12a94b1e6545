/*
 * On each polling tick, picks which of two optional markers holds the current playhead. It ignores
 * the tick value and returns EMPTY_MARKER when neither marker matches.
 */
package app.player

import app.model.MarkerModel
import app.player.PlaybackViewModel.Companion.EMPTY_MARKER
import io.reactivex.functions.Function

class CurrentMarkerSelector(
    private val viewModel: PlaybackViewModel,
    private val markers: Pair<MarkerModel?, MarkerModel?>
) : Function<Long, MarkerModel> {
    override fun apply(args: Long): MarkerModel {
        // The range check includes both ends and reads the playhead on every call, so a position
        // exactly at endTimeMS still counts as inside.
        fun MarkerModel.isInRange() =
            viewModel.getPlayheadPosition().let { position ->
                startTimeMS <= position && position <= endTimeMS
            }
        val isFirstInRange = markers.first?.isInRange() ?: false
        val isSecondInRange = markers.second?.isInRange() ?: false

        // Both markers active: prefer the one that ends later.
        val skip = when {
            // When both end times are equal, the comparison is false and the second marker wins;
            // for example, both ending at 90000 selects second.
            isFirstInRange && isSecondInRange ->
                (markers.first?.endTimeMS ?: 0) > (markers.second?.endTimeMS ?: 0)
            isFirstInRange -> true
            isSecondInRange -> false
            else -> return EMPTY_MARKER
        }

        return if (skip) markers.first ?: EMPTY_MARKER else markers.second ?: EMPTY_MARKER
    }
}
