/*
 * An Rx Consumer: each emitted VideoModel is logged through Timber at debug level with its URL and
 * provider, and nothing more happens.
 */
package playerstate

import app.model.VideoModel
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Reports the player activity's polled state: the video that plays, to the app's log.
 */
class PlayerStateListener : Consumer<VideoModel> {
    override fun accept(video: VideoModel) {
        Timber.d("Playing %s (%s)", video.videoUrl, video.provider)
    }
}
