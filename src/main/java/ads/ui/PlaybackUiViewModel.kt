/*
 * Holds the playback screen's UI state in LiveData and routes every change through
 * updatePlaybackUiState, which drops writes equal to the current value. The ad state sits inside
 * that state, so each ad update copies the whole playback state. Position ticks are matched
 * against adBreaks to fill in ad progress and to move the controls into and out of ADS mode. The
 * mode from before the ads is remembered so it can be restored afterwards. playbackUiStateData
 * must be assigned and hold a value before any state method is called.
 */
package ads.ui

import rx.SchedulerProvider
import androidx.lifecycle.MutableLiveData
import app.model.AdGroup
import playback.state.ContextualEducationUiState
import playback.state.PlaybackMode
import playback.state.PlaybackUiState
import playback2.AdRepository
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.classification.PlaybackSpeed
import app.classification.UpNextState
import java.util.concurrent.TimeUnit
import analytics.AnalyticsTracker
import java.time.Duration

class PlaybackUiViewModel (
    val adRepository : AdRepository?,
    val schedulers: SchedulerProvider,
){

    /**
     * If this LiveData holds no value, getPlaybackUiState throws IllegalStateException, and so
     * does every method that reads or writes state.
     */
    lateinit var playbackUiStateData: MutableLiveData<PlaybackUiState>
    lateinit var playbackError: MutableLiveData<Throwable>
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var disposables: Disposable
    /** The ad loads of this playback, disposed with it. */
    val disposableContainer = CompositeDisposable()

    private var playerPosition: Duration = Duration.ZERO
    private var bufferedDuration = Duration.ZERO
    /**
     * The controls mode in use just before ad mode was entered, restored when the ads end. It
     * stays null until the first ad is reached.
     */
    private var lastContentType: PlaybackMode? = null
    /**
     * When null, no position is treated as an ad. Groups are searched in list order and the first
     * match wins.
     */
    var adBreaks: List<AdGroup>? = null

    /** The Up Next panel's state, as the player's Up Next listener last reported it. */
    var upNextState: UpNextState = UpNextState.UP_NEXT_HIDDEN
    /** The playback speed the viewer chose. */
    val playbackSpeed = MutableLiveData(PlaybackSpeed.X1)
    /**
     * Only the most recent wait is kept, so an older timer cannot switch the controls to PARTIAL
     * after a newer call.
     */
    private var adEndTimer: Disposable? = null

    /** A key press: the prolonged-pause timer starts again when [restartTimer] is set. */
    fun updatePlaybackState(restartTimer: Boolean) {
        val state = getPlaybackUiState()
        updatePlaybackUiState(state.copy(prolongedPauseUiState = state.prolongedPauseUiState.copy(restartTimer = restartTimer)))
    }

    /** Hides the contextual education prompt. */
    fun clearContextualEducationPrompt() {
        val state = getPlaybackUiState()
        updatePlaybackUiState(state.copy(contextualEducationUiState = state.contextualEducationUiState.copy(
            visibility = ContextualEducationUiState.Visibility.HIDDEN)))
    }

    /** Leaves key moments for plain playback. */
    fun resumeMiveVan() {
        val state = getPlaybackUiState()
        updatePlaybackUiState(state.copy(playerControlsState = PlaybackMode.DEFAULT,
            miveVanUiState = state.miveVanUiState.copy(exitedMiveVan = true)))
    }

    /** The full ad controls show until [delayMs] pass with no key; each call starts the wait again. */
    fun scheduleAdEnd(delayMs: Long) {
        adEndTimer?.dispose()
        setAdUiState(getAdUiState().copy(adControlsVisibility = AdUiState.AdControlsVisibility.FULL))
        // The wait runs on the computation scheduler, but the result is applied on the main
        // scheduler, because LiveData's value setter must run on the main thread. For example,
        // calls at 0 ms and at 3000 ms with 5000 switch the controls at 8000 ms.
        adEndTimer = Completable.timer(delayMs, TimeUnit.MILLISECONDS, schedulers.computation())
            .observeOn(schedulers.main())
            .subscribe { setAdUiState(getAdUiState().copy(adControlsVisibility = AdUiState.AdControlsVisibility.PARTIAL)) }
    }

    fun getAdUiState(): AdUiState = getPlaybackUiState().adUiState

    fun getPlaybackUiState() =
        checkNotNull(playbackUiStateData.value) { "playbackUiStateData.value was null" }

    fun setAdUiState(adUiState: AdUiState) {
        updatePlaybackUiState(getPlaybackUiState().copy(adUiState = adUiState))
    }

    fun updatePlaybackUiState(playbackUiState: PlaybackUiState) {
        // Equal states are skipped so observers are not notified on every position tick that
        // changes nothing.
        if (playbackUiStateData.value == playbackUiState) return
        playbackUiStateData.value = playbackUiState
    }

    fun onPlayerPositionChanged(playerPosition: Duration, bufferedDuration: Duration) {
        this.playerPosition = playerPosition
        this.bufferedDuration = bufferedDuration
        val currentPlaybackMode = getPlaybackUiState().playerControlsState
        //find current ad group
        val currentAdGroup = adBreaks?.firstOrNull { it.earliestStart.toMillis() <= playerPosition.toMillis() && playerPosition.toMillis() < it.latestEnd.toMillis()}
        if (currentAdGroup != null){
            //find current ad
            val currentAdIndex = currentAdGroup.ads.indexOfFirst { it.startTime.toMillis() <= playerPosition.toMillis() && playerPosition.toMillis() < it.endTime.toMillis() }
            val currentAd = currentAdGroup.ads.getOrNull(currentAdIndex)
            if (currentAd != null){
                // For example, a 30 s ad starting at 10 s, played at 18 s, has 8 s elapsed and 22
                // s remaining. With index 1 of 3 ads, the UI shows ad 2 of 3.
                val elapsedDurationOfAd = playerPosition.minus(currentAd.startTime)
                val remainingDurationOfAd = currentAd.duration.minus(elapsedDurationOfAd)
                val adUiState = getAdUiState().copy(
                    numberOfAdsToShow = currentAdGroup.ads.size,
                    numberOfAdCurrentlyPlaying = currentAdIndex+1,
                    currentAdDurationRemaining = remainingDurationOfAd,
                    currentAdDuration = currentAd.duration,
                    currentAdElapsedDuration = elapsedDurationOfAd,
                    bufferedDuration = this.bufferedDuration,
                )
                setAdUiState(adUiState)
                // This runs only on the switch into ADS, so lastContentType keeps the pre-ad mode
                // instead of being overwritten with ADS on later ticks.
                if(currentPlaybackMode != PlaybackMode.ADS) {
                    //save last playback mode
                    lastContentType = currentPlaybackMode
                    val playbackUiState = getPlaybackUiState().copy(
                        playerControlsState = PlaybackMode.ADS,
                    )
                    updatePlaybackUiState(playbackUiState)
                    // enter ad mode
                    val adUiUpdateState = getAdUiState().copy(
                        enteredAdControlState = true
                    )
                    setAdUiState(adUiUpdateState)
                }
            }
        } else {
            // if user is currently in ad mode, exit ad mode
            setAdUiState(getAdUiState().copy(
                numberOfAdsToShow = 0,
                numberOfAdCurrentlyPlaying = 0,
                currentAdDurationRemaining = Duration.ZERO,
            ))
            if (currentPlaybackMode == PlaybackMode.ADS) {
                // With no saved mode, the controls stay in ADS.
                if (lastContentType != null) {
                    val playbackUiState = getPlaybackUiState().copy(
                        playerControlsState = lastContentType!!,
                    )
                    updatePlaybackUiState(playbackUiState)
                    val adUiUpdateState = getAdUiState().copy(
                        exitedAdControlState = true
                    )
                    setAdUiState(adUiUpdateState)
                }
            }
        }
    }


}
