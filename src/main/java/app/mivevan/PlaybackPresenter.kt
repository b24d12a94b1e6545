/*
 * Keeps one PlaybackUiState in LiveData and rewrites its nested MiveVanUiState whenever seeks,
 * reveal-mode changes, id selections or new markers arrive. Each step reads the current state,
 * copies it with one field changed and publishes it back, so helpers called in sequence see each
 * other's results. updateRevealedSegments turns markers and duration into visible segments, and
 * the other update helpers derive descriptors, next, previous and closest positions from those
 * segments and the playhead. loadVideo subscribes to the repository, passing emissions to
 * MiveVanListConsumer and errors to CallbackDispatcher.
 */
package app.mivevan

import androidx.lifecycle.MutableLiveData
import app.carousel.CallbackDispatcher
import app.model.AlveVioModel
import app.model.VideoId
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import playback.state.PlaybackMode
import playback.state.PlaybackUiState
import playback2.PlaybackRepository
import util.rx.SchedulerProvider
import kotlin.math.absoluteValue

class PlaybackPresenter(
    private val repository: PlaybackRepository?,
    private val schedulers: SchedulerProvider
) : MiveVanViewModel {

    /**
     * Disposed and replaced whenever loadVideo subscribes again.
     */
    private var subscription: Disposable? = null

    /**
     * Lets loadVideo skip resubscribing to the same video while its subscription is still active.
     */
    private var videoId: VideoId? = null

    /**
     * Must be assigned before any method that reads state, because currentPlaybackUiState throws
     * while its value is null.
     */
    lateinit var playbackUiStateData: MutableLiveData<PlaybackUiState>

    private var alveVioIds: List<Int> = emptyList()

    /**
     * Takes precedence over alveVioIds in updateMiveVan.
     */
    private var selectedMomentId: Int? = null

    /**
     * Only seeks change it here, and the next, previous, closest and slow-reveal calculations all
     * read it.
     */
    private var playhead: Long = 0L
    var duration: Long = 0L

    var markers: List<AlveVioModel>? = null

    // When set, an extra marker spanning only the end of the video is appended to the revealed segments.
    var showEndMarker: Boolean = false

    /**
     * Looks the id up among currentDescriptors and ignores unknown ids. Segments are recomputed
     * before next and previous positions because those read the freshly published segments.
     */
    override fun seekToAlveVio(id: Int) {
        val alveVio = currentState().currentDescriptors?.firstOrNull { it.alveVioId == id }
        alveVio?.also { kms ->
            playhead = kms.startPositionSecs
            updateRevealedSegments()
            updateNextAlveVioTime()
            updateCurrentSegment()
            applySeekTime(kms.startPositionSecs)
        }
    }

    /**
     * Looks the id up among the revealed segments rather than the descriptors.
     */
    override fun seekToSegment(id: Int) {
        val alveVio = currentState().miveVanUiModels?.firstOrNull { it.id == id }
        alveVio?.also { kms ->
            playhead = kms.startPositionSecs
            updateRevealedSegments()
            updateNextAlveVioTime()
            updateCurrentSegment()
            applySeekTime(kms.startPositionSecs)
            // Unlike seekToAlveVio, this also records which marker was clicked.
            publishState(currentState().copy(alveVioMarkerClickedId = kms.id))
        }
    }

    /**
     * A null seek time clears any pending skip position.
     */
    private fun applySeekTime(seekTime: Long?) {
        publishState(currentState().copy(playerPositionToSkipTo = seekTime))
    }

    override fun clearHighlight() {
        publishState(currentState().copy(miveVanShownAgain = false))
    }

    /**
     * Switches to [RevealMode.REVEAL_ALL], which reveals all the segments in the video.
     */
    override fun revealAll() {
        publishState(currentState().copy(revealMode = RevealMode.REVEAL_ALL))
        updateRevealedSegments()
        updateMiveVan()
        updateNextAlveVioTime()
        updateCurrentSegment()
        updateClosestSegment()
    }

    /**
     * The second publish reads the already updated ui state, so both the DEFAULT controls and
     * exitedMiveVan are kept.
     */
    override fun resetPlayback() {
        updatePlaybackUiState(
            currentPlaybackUiState().copy(
                playerControlsState = PlaybackMode.DEFAULT
            )
        )
        publishState(currentState().copy(exitedMiveVan = true))
    }

    /**
     * Skipping equal states keeps observers from getting duplicate emissions.
     */
    private fun updatePlaybackUiState(uiState: PlaybackUiState) {
        if (playbackUiStateData.value == uiState) return
        playbackUiStateData.value = uiState
    }

    override fun setAlveVioIds(alveVioIds: List<Int>) {
        this.alveVioIds = alveVioIds
        updateMiveVan()
    }

    override fun setSelectedMomentId(id: Int?) {
        selectedMomentId = id
        updateMiveVan()
    }

    /**
     * With selectedMomentId 3 and alveVioIds [1, 2], only the segment with id 3 becomes a
     * descriptor; with neither set, the list is empty, and with no segments it is null.
     */
    private fun updateMiveVan() {
        val alveVioIdsToUpdate = when {
            selectedMomentId != null -> listOf(selectedMomentId!!)
            alveVioIds.isNotEmpty() -> alveVioIds
            else -> emptyList()
        }
        val applicableAlveVio = currentState().miveVanUiModels
            ?.filter { alveVioIdsToUpdate.contains(it.id) }
            ?.map { AlveVioDescriptor(it.id, it.descriptor, it.startPositionSecs, isCurrentlyPlaying = it.isCurrentlyPlaying) }

        publishState(currentState().copy(currentDescriptors = applicableAlveVio))
    }

    /**
     * Example: starts 30, 10 and 50 with playhead 20 sort to 10, 30, 50 and give 30. A start equal
     * to the playhead is not counted, and null means no later segment.
     */
    private fun updateNextAlveVioTime() {
        val currentState = currentState()
        val nextStartPosition: Long? = currentState.miveVanUiModels
            ?.map { it.startPositionSecs }
            ?.sorted()
            ?.firstOrNull { playhead < it }
        publishState(currentState.copy(nextMomentStartPositionSecs = nextStartPosition))
    }

    /**
     * The condition reduces to a segment ending before the playhead. Example: segments 0..10 and
     * 20..40 at playhead 30 give 0, since 20..40 contains the playhead.
     */
    private fun updateCurrentSegment() {
        val currentState = currentState()
        // Last segment that starts before the playhead without containing it.
        val previousStartPosition: Long? = currentState.miveVanUiModels
            ?.map { it.startPositionSecs..it.endPositionSecs }
            ?.sortedWith(SegmentComparator())
            ?.findLast { segment ->
                segment.first < playhead && !(segment.first <= playhead && playhead <= segment.last)
            }?.first
        publishState(currentState.copy(previousMomentStartPositionSecs = previousStartPosition))
    }

    /**
     * Example: starts 10 and 50 at playhead 25 have distances 15 and 25, so the segment at 10
     * wins; on a tie the earlier one in the list wins.
     */
    private fun updateClosestSegment() {
        val currentState = currentState()
        val closestSegment: AlveVioMarkerUiModel? = currentState.miveVanUiModels
            ?.minByOrNull { (it.startPositionSecs - playhead).absoluteValue }

        publishState(currentState.copy(closestAlveVioToPlayingPositionId = closestSegment?.id))
    }

    /**
     * Runs first in every seek and reveal-mode sequence, since the helpers after it read the
     * segments it publishes.
     */
    fun updateRevealedSegments() {
        when {
            // Without a repository nothing is revealed and miveVanUiModels keeps its previous
            // value.
            repository == null -> return
            // In key-moments mode with no markers the player controls fall back to default and
            // exitedMiveVan is published; the segments are still recomputed afterwards.
            currentPlaybackUiState().playerControlsState == PlaybackMode.KEY_MOMENTS &&
                    markers.isNullOrEmpty() -> resetPlayback()
        }

        val markers = this.markers
        val duration = this.duration
        val playbackPosition = this.playhead
        val revealMode = currentState().revealMode

        val revealedSegments: List<AlveVioMarkerUiModel>? = markers
            ?.toTimeBarMarkerUiModels(duration)
            ?.filterRevealedState(revealMode, playbackPosition)

        // The end marker has zero length at the duration and is added after filtering, so slow
        // reveal shows it before the playhead gets there; no marker is added when revealedSegments
        // is null.
        val segments = if (showEndMarker) {
            val endMarker = AlveVioMarkerUiModel(startPositionSecs = this.duration, endPositionSecs = this.duration)
            revealedSegments?.plus(endMarker)
        } else {
            revealedSegments
        }

        publishState(currentState().copy(miveVanUiModels = segments))
    }

    /**
     * Example: starts 0, 30 and 60 at position 30 under SLOW_REVEAL keep 0 and 30.
     */
    private fun List<AlveVioMarkerUiModel>.filterRevealedState(revealMode: RevealMode, playbackPosition: Long) =
            when (revealMode) {
                RevealMode.SLOW_REVEAL -> filter { it.startPositionSecs <= playbackPosition }
                RevealMode.REVEAL_ALL -> this
            }

    /**
     * Without a repository nothing happens and videoId stays unchanged.
     */
    fun loadVideo(videoID: VideoId) {
        if (videoID == this.videoId && subscription?.isDisposed == false) return

        repository?.let {
            subscription?.dispose()
            this.videoId = videoID
            subscription = it.observeState()
                .subscribeOn(schedulers.subscribeScheduler())
                .observeOn(schedulers.observeScheduler())
                .subscribe(MiveVanListConsumer(this), CallbackDispatcher(this, 2), Functions.EMPTY_ACTION)
        }
    }

    /**
     * Runs the same recomputation sequence as revealAll, only with the other reveal mode.
     */
    override fun startSlowReveal() {
        publishState(currentState().copy(revealMode = RevealMode.SLOW_REVEAL))
        updateRevealedSegments()
        updateMiveVan()
        updateNextAlveVioTime()
        updateCurrentSegment()
        updateClosestSegment()
    }

    /**
     * Every MiveVanUiState change goes through here, wrapped into a copy of the outer state.
     */
    private fun publishState(newState: MiveVanUiState) {
        updatePlaybackUiState(currentPlaybackUiState().copy(miveVanUiState = newState))
    }

    private fun currentState(): MiveVanUiState =
        currentPlaybackUiState().miveVanUiState

    fun currentPlaybackUiState(): PlaybackUiState {
        return playbackUiStateData.value
            ?: throw IllegalStateException("playbackUiStateData.value was null")
    }
}
