package app.player

import app.model.MarkerModel
import java.util.concurrent.TimeUnit

class MarkerPollingSupplier(
    private val viewModel: PlaybackViewModel,
    private val markers: Pair<MarkerModel?, MarkerModel?>
) : () -> Any {

    /**
     * Polls the [PlaybackViewModel.playhead] every second to check if we've hit any marker boundaries.
     */
    override fun invoke(): Any =
        dj.f_2(
            dj.x_2(
                ri.h_2.h(1L, 1L, TimeUnit.SECONDS, oj.a_2.a)
                    .o(viewModel.schedulers.io())
                    .k(viewModel.schedulers.mainThread()),
                CurrentMarkerSelector(viewModel, markers)
            )
        )
}
