/*
 * For the given pair of markers, builds a stream that checks once a second which marker holds the
 * playhead. It emits that marker, or EMPTY_MARKER, on the main scheduler, and distinctUntilChanged
 * drops ticks where the choice is unchanged.
 */
package app.player

import app.model.MarkerModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MarkerPollingSupplier(
    private val viewModel: PlaybackViewModel,
    private val markers: Pair<MarkerModel?, MarkerModel?>
) : () -> Any {

    /**
     * Polls the [PlaybackViewModel.playhead] every second to check if we've hit any marker boundaries.
     */
    override fun invoke(): Any =
        Observable.interval(1L, 1L, TimeUnit.SECONDS, Schedulers.computation())
            .subscribeOn(viewModel.schedulers.io())
            .observeOn(viewModel.schedulers.main())
            .map(CurrentMarkerSelector(viewModel, markers))
            .distinctUntilChanged()
}
