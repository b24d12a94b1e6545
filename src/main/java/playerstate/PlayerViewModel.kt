/*
 * Callers add their subscriptions to one CompositeDisposable and post the playing video to a
 * LiveData that observers watch.
 */
package playerstate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.VideoModel
import app.playback.ProfileManager
import io.reactivex.disposables.CompositeDisposable

/**
 * The player activity's state: whether Up Next is on, the video playing now, and the activity's
 * subscriptions, which end with it.
 */
class PlayerViewModel(val upNextOptions: UpNextOptions) : ViewModel() {

    val disposables = CompositeDisposable()

    val currentVideo = CurrentVideo()

    /**
     * CompositeDisposable.clear disposes every added subscription but leaves the container open to
     * later adds.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /** Whether Up Next is on: the viewer's setting for the current profile. */
    class UpNextOptions(private val profileManager: ProfileManager) {
        fun isEnabled(): Boolean = profileManager.isUpNextEnabled()
    }

    /** The video playing now. */
    class CurrentVideo : MutableLiveData<VideoModel>() {
        /**
         * Sets value directly, so it must run on the main thread, and active observers get the new
         * video at once.
         */
        fun update(video: VideoModel) {
            value = video
        }
    }
}
