/*
 * One-call contract; NextVideoRepository implements it over HomeApi using the video's next
 * address.
 */
package app.playback

import app.model.VideoId
import au.com.velsarex.network.model.home.Home
import io.reactivex.Single

/** The player's content source: the page of what plays after a video, with its up-next panel. */
interface PlaybackRepository {
    fun getSeasons(videoId: VideoId): Single<Home>
}
