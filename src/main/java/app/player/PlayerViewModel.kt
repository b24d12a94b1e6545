/*
 * Loading a video sets isLoading and posts the id for observers. Player events are forwarded
 * through the controller held in playerState, and each send's subscription goes into disposables,
 * which onCleared disposes. Ad-aware position mapping and the UI state both come from adViewModel.
 */
package app.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ads.ui.PlaybackUiViewModel
import app.model.AdGroup
import app.model.PlaybackModel
import app.model.PlayerEvent
import app.model.PlayerEventModel
import app.model.SeekState
import app.model.VideoContentModel
import app.model.VideoId
import app.playback.BingePlaybackController
import app.player2.PlayerState
import com.google.android.exoplayer2.C
import countdown.CountdownHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.time.Duration
import timber.log.Timber

/**
 * One player's view model: the video it plays and its playback model, the player's state and
 * errors, the ad breaks that map positions between player and content time, and the player's
 * events, which go to the server through the playback controller.
 */
class PlayerViewModel(
    val analytics: CountdownHolder,
    val adViewModel: PlaybackUiViewModel,
    val overlayViewModel: PlaybackViewModel,
) : ViewModel() {

    /** Where the player's events go: the controller that posts them to the server, once one is set. */
    class PlayerEventRoute {
        /**
         * Null until a controller is assigned; onPlayerEvent drops events while it is null.
         */
        var eventHandler: BingePlaybackController? = null
    }

    /**
     * Holds every event send's subscription so the sends end with the view model.
     */
    val disposables = CompositeDisposable()

    /** The video playing, with its stream. */
    var playbackModel: PlaybackModel? = null

    /** The video to play; its playback loads when it is set. */
    val videoIdData = MutableLiveData<VideoId>()
    var isLoading = false
    val errorData = MutableLiveData<Throwable>()
    internal val playerStateData = MutableLiveData<PlayerState>()
    var hasStarted = false
    /**
     * The event route; onPlayerEvent reads its eventHandler.
     */
    val playerState = PlayerEventRoute()

    /** How many times a decoder failure is retried before it is reported (three, as the app's HTTP requests retry). */
    val sessionId = 3

    /** Told when the player starts or pauses. */
    val seekState = SeekState.Holder()

    /** The playback screen's state, which the prolonged pause steps through. */
    val uiState get() = adViewModel.playbackUiStateData
    var prolongedPauseDisposable: Disposable? = null

    fun currentUiState() = adViewModel.getPlaybackUiState()

    /**
     * isLoading is set before the id is posted, so observers reacting to the new id already see
     * it; it is not cleared here.
     */
    fun loadVideo(videoId: VideoId) {
        isLoading = true
        // Assigning value must happen on the main thread; LiveData throws otherwise.
        videoIdData.value = videoId
    }

    /**
     * False until a player state has been posted.
     */
    fun isPlaying(): Boolean = playerStateData.value?.isReadyAndPlaying == true

    /** [positionMs] mapped by [adjust] over the stream's ad breaks, between player and content time. */
    fun adjustForAds(positionMs: Long, adjust: (Duration, List<AdGroup>) -> Duration): Long =
        adjust(Duration.ofMillis(positionMs), adViewModel.adBreaks.orEmpty()).toMillis()

    /** Where the server says [content] was left, or C.TIME_UNSET when it gives none. */
    fun getResumePosition(content: VideoContentModel?): Long =
        (content?.resumeWatchPoint as? PlayerEvent.Position)?.positionInMs ?: C.TIME_UNSET

    /** A start, progress or end of [model]'s playback: the server is told. */
    fun onPlayerEvent(event: PlayerEventModel, model: PlaybackModel) {
        // Events that come before a controller is set are dropped, not queued.
        val controller = playerState.eventHandler ?: return
        // A failed send is only logged; the error does not reach errorData or the player.
        disposables.add(controller.sendPlayerEvent(model, event).subscribe({}, { Timber.e(it, "Player event not sent") }))
    }

    /** The same events for the audience ratings, which this app only logs: it has no ratings service. */
    fun onOzTamPlayerEvent(event: PlayerEventModel, model: PlaybackModel) {
        Timber.d("Ratings event %s at %d ms of %s", event.eventType, event.position, model.contentModel.title)
    }

    override fun onCleared() {
        // After dispose, pending sends end, and the composite disposes anything added later at
        // once.
        disposables.dispose()
    }
}
