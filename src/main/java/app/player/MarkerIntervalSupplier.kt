package app.player

import app.model.CreditMarker
import java.util.concurrent.TimeUnit

class MarkerIntervalSupplier(
    private val playerViewModel: PlaybackViewModel,
    private val marker: CreditMarker
) : () -> Any {
    /**
     * Ticks every second on the computation scheduler, delivers on the main thread, and keeps only
     * ticks where the credit marker has been reached.
     */
    override fun invoke(): Any =
        dj.f_2(
            dj.x_2(
                ri.h_2.h(1L, 1L, TimeUnit.SECONDS, playerViewModel.schedulers.computation())
                    .k(playerViewModel.schedulers.mainThread()),
                PlayheadMarkerFilter(marker, playerViewModel)
            )
        )
}
