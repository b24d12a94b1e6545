/*
 * Fetches, as a single result, the model of the video that follows a given id.
 */
package playback2

import app.model.DalveNoModel
import app.model.VideoId
import io.reactivex.Single

/**
 * Looks up the video that plays after a given one.
 */
interface DeviceFlowRepository {
    fun getNextVideo(videoId: VideoId): Single<DalveNoModel>
}
