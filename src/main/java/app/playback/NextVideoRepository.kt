/*
 * Fetches the up-next page through HomeApi, keeping only its first emission.
 */
package app.playback

import app.model.VideoId
import app.network.api.HomeApi
import app.playback.model.BingeVideoID
import au.com.velsarex.network.model.home.Home
import io.reactivex.Single

/** The page of what plays after a video, at the video's next address, with its up-next panel. */
class NextVideoRepository(private val api: HomeApi) : PlaybackRepository {
    /**
     * The id must be a BingeVideoID or the cast throws; a null nextUrl becomes an empty address,
     * and an empty stream errors.
     */
    override fun getSeasons(videoId: VideoId): Single<Home> =
        api.getHome((videoId as BingeVideoID).nextUrl.orEmpty()).firstOrError()
}
