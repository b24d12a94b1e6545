package app.player

import app.model.DalveNoModel
import app.model.VideoId
import app.result.UpNextResult
import app.result.UpNextStatus
import playback2.DeviceFlowRepository

class NextVideoSupplier(
    private val model: DeviceFlowRepository,
    private val videoId: VideoId,
    private val viewModel: PlaybackViewModel
) : () -> Any {
    /**
     * Records the next video as SUCCESS on the view model as a side effect, then passes it on
     * unchanged.
     */
    override fun invoke(): Any {
        return ej.h_2(model.getNextVideo(videoId), vi.e_2<DalveNoModel, DalveNoModel> { nextVideo ->
            viewModel.nextVideoResult.i(UpNextResult(UpNextStatus.SUCCESS, nextVideo, null))
            nextVideo
        })
    }
}
