/*
 * Holds player state and turns trigger LiveData into prompts. Setting videoID loads the next
 * video, creditsMarkerTrigger drives the up-next prompt, skipIntroMarkerTrigger drives the active
 * skip marker, and markerTrigger drives the autoplay prompt. Each trigger goes through switchMap,
 * so a new value replaces the previous stream. The up-next and autoplay prompts read
 * nextVideoResult once, at the moment their trigger fires, so the next video must already be known
 * by then.
 */
package app.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.analytics.PlayerAnalytics
import app.classification.PlaybackTimes
import app.classification.DalveNoStatus
import app.flags.PluginFlags
import app.model.CreditMarker
import app.model.MarkerModel
import app.model.PlaybackModel
import app.model.DalveNoModel
import app.model.VideoId
import app.rx.LazyRxLiveData
import rx.SchedulerProvider
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import playback2.DeviceFlowRepository
import playback2.PlaybackInteractor
import upnext.UpNextResult
import upnext.UpNextStatus

class PlaybackViewModel(
    val schedulers: SchedulerProvider,
    val pluginFlags: PluginFlags,
    val playerAnalytics: PlayerAnalytics,
    val nextVideoRepository: DeviceFlowRepository?,
    val interactor: PlaybackInteractor?,
) : PluginFlags by pluginFlags {

    var playerState: PlaybackModel? = null
    /**
     * Read by getPlayheadPosition on every marker tick; while it is null, the position counts as
     * 0.
     */
    var playhead: PlaybackTimes? = null
    var hasStarted: Boolean = false

    val videoID = MutableLiveData<VideoId>()
    /**
     * Called only when markerTrigger fires, so a replacement takes effect from the next trigger
     * onward.
     */
    var isAutoSkipEnabled: () -> Boolean = AlwaysTrueSupplier
    val creditsMarkerTrigger = MutableLiveData<CreditMarker>()

    /**
     * Each new marker swaps in a fresh once-a-second check, and the result turns true once the
     * playhead reaches the marker.
     */
    private val creditsMarker: LiveData<Boolean> = Transformations.switchMap(creditsMarkerTrigger) { marker ->
        LazyRxLiveData<Boolean>(MarkerIntervalSupplier(this, marker))
    }
    val nextVideoResult = MutableLiveData<UpNextResult<DalveNoModel>>()

    val upNextPrompt: LiveData<DalveNoStatus> = Transformations.switchMap(creditsMarker) { reached ->
        val nextVideo = nextVideoResult.value?.data
        // Builds a prompt only when credits are reached and a next video is already known;
        // otherwise it falls back to a LiveData that never emits.
        if (reached && nextVideo != null) {
            LazyRxLiveData<DalveNoStatus>(PlayRequestSupplier(nextVideo))
        } else {
            MutableLiveData<DalveNoStatus>()
        }
    }

    val skipIntroMarkerTrigger = MutableLiveData<Pair<MarkerModel?, MarkerModel?>>()

    val skipIntroMarker: LiveData<MarkerModel> = Transformations.switchMap(skipIntroMarkerTrigger) { markers ->
        LazyRxLiveData<MarkerModel>(MarkerPollingSupplier(this, markers))
    }

    /**
     * Without a repository this yields a LiveData that never emits, and nextVideoResult then
     * depends only on the interactor.
     */
    val nextVideo: LiveData<DalveNoModel> = Transformations.switchMap(videoID) { videoId ->
        nextVideoRepository?.let { LazyRxLiveData<DalveNoModel>(NextVideoSupplier(it, videoId, this)) }
            ?: MutableLiveData<DalveNoModel>()
    }

    val markerTrigger = MutableLiveData<Boolean>()
    val markerResult: LiveData<DalveNoStatus> =
        Transformations.switchMap(Transformations.distinctUntilChanged(markerTrigger)) { isLive ->
            val nextVideo = nextVideoResult.value?.data
            if (nextVideo != null) {
                LazyRxLiveData<DalveNoStatus>(
                    AutoPlayRequestSupplier(isLive, isAutoSkipEnabled(), nextVideo)
                )
            } else {
                MutableLiveData<DalveNoStatus>()
            }
        }

    /**
     * Subscribes at construction. It posts LOADING on subscribe, then SUCCESS for each next video
     * or ERROR on failure, and postValue lets these arrive from any thread.
     */
    init {
        interactor?.observeNextVideo()
            ?.hide()
            ?.let { source ->
                source.doOnSubscribe {
                    nextVideoResult.postValue(UpNextResult<DalveNoModel>(UpNextStatus.LOADING, null, null))
                }
                    .subscribe(
                        Consumer<DalveNoModel> { upNext ->
                            nextVideoResult.postValue(UpNextResult(UpNextStatus.SUCCESS, upNext, null))
                        },
                        Consumer<Throwable> { error ->
                            nextVideoResult.postValue(UpNextResult<DalveNoModel>(UpNextStatus.ERROR, null, error))
                        },
                        Functions.EMPTY_ACTION
                    )
            }
    }

    companion object {
        @JvmField
        val EMPTY_MARKER = MarkerModel()
    }

    fun getPlayheadPosition(): Long {
        return playhead?.currentPosition ?: 0L
    }

    object AlwaysTrueSupplier : () -> Boolean {
        override fun invoke(): Boolean = true
    }
}
