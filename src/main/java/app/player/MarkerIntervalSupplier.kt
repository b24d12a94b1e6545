/*
 * Once a second on the computation scheduler, checks whether the playhead has reached the given
 * credit marker. It delivers the answer on the main scheduler and emits only when the answer
 * changes.
 */
package app.player

import app.model.CreditMarker
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class MarkerIntervalSupplier(
    private val playerViewModel: PlaybackViewModel,
    private val marker: CreditMarker
) : () -> Any {
    override fun invoke(): Any =
        Observable.interval(1L, 1L, TimeUnit.SECONDS, playerViewModel.schedulers.computation())
            .observeOn(playerViewModel.schedulers.main())
            .map(PlayheadMarkerFilter(marker, playerViewModel))
            .distinctUntilChanged()
}
