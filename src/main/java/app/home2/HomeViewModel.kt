/*
 * Loads the HUD content for a video on the io scheduler and publishes it through LiveData on the
 * ui scheduler. Each subscription is held in one CompositeDisposable, which is disposed when the
 * ViewModel is cleared.
 */
package app.home2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.playback.HomeRepository
import au.com.velsarex.network.model.home.Content
import rx.SchedulerProvider
import app.playback.model.BingeVideoID
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class HomeViewModel(
    private val contentRepository: HomeRepository,
    private val schedulers: SchedulerProvider,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val _content = MutableLiveData<Content>()

    /** The HUD's content for the video playing: its synopsis, cast and buttons. */
    val content: LiveData<Content> get() = _content

    /** Loads [videoId]'s HUD content into [content]. */
    fun loadHud(videoId: BingeVideoID) {
        // A new call does not cancel earlier loads, so whichever load emits last sets content.
        // setValue must run on the main thread, which is why results are observed on
        // schedulers.ui().
        disposables.add(
            contentRepository.getVideoStream(videoId).subscribeOn(schedulers.io()).observeOn(schedulers.ui())
                .subscribe(_content::setValue) { Timber.w(it, "HUD content not loaded") }
        )
    }

    override fun onCleared() {
        // After dispose, any subscription added later is disposed at once.
        disposables.dispose()
    }
}
