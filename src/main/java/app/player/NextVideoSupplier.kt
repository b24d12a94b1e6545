/*
 * Asks the repository for the next video after videoId. As each result passes through, it posts
 * that video to the view model's nextVideoResult as SUCCESS and then passes it on unchanged.
 */
package app.player

import app.model.DalveNoModel
import app.model.VideoId
import io.reactivex.functions.Function
import playback2.DeviceFlowRepository
import upnext.UpNextResult
import upnext.UpNextStatus

class NextVideoSupplier(
    private val repository: DeviceFlowRepository,
    private val videoId: VideoId,
    private val viewModel: PlaybackViewModel
) : () -> Any {
    override fun invoke(): Any {
        return repository.getNextVideo(videoId).map(Function<DalveNoModel, DalveNoModel> { nextVideo ->
            viewModel.nextVideoResult.postValue(UpNextResult(UpNextStatus.SUCCESS, nextVideo, null))
            nextVideo
        })
    }
}
