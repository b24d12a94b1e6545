/*
 * Holds the player screen's view state, multi-view state and player UI state as LiveData, and
 * wires them into the tray, caption, audio, video-quality and multi-view controllers it is given.
 * The init block gives those controllers the same LiveData instances and the same
 * CompositeDisposable, so subscriptions added there end together in onCleared. The getters fall
 * back to default objects when a LiveData holds no value yet. The setters skip writes that equal
 * the current value. Most methods read the state, copy it and set it again, so each call works
 * from the latest value written.
 */
package player.multiview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.layout.LayoutMode
import app.layout.LayoutSelectorMode
import app.layout.MultiAsset
import app.layout.MultiOptionsObserver
import app.layout.MultiViewController
import app.layout.MultiViewState
import app.layout.OverlayState
import app.menu.toMimeType
import app.model.AudioCodec
import app.model.AudioOption
import app.model.DiagnosticsModel
import app.model.VideoId
import app.model.MultiLayout
import app.profile.ResultConsumer
import app.search2.SearchResultConsumer
import app.player.state.PlayerUiController
import app.flags.PluginFlags
import audio.AudioFormat
import countdown.CountdownHolder
import app.drm.PlayerEventListener as ErrorFactory
import app.player2.PlayerState
import app.subtitle.TextTrack
import io.reactivex.disposables.CompositeDisposable
import playback.state.PlayerUiState
import playback.state.PlayerViewState
import playback2.AssetRepository
import playback2.PlaybackSource
import playerconfig.UpNextViewConfig

/**
 * Implements PluginFlags and ErrorFactory by delegating their members to pluginFactory and
 * errorFactory; with a null playbackSource the load calls do nothing.
 */
class PlayerViewModel(
  private val savedStateHandle: SavedStateHandle,
  private val playbackSource: PlaybackSource?,
  private val videoSource: AssetRepository?,
  val trayViewModel: PlayerUiController,
  private val pluginFactory: PluginFlags,
  private val errorFactory: ErrorFactory,
  val analytics: CountdownHolder,
  val multiViewModel: MultiViewController,
) : ViewModel(),
  PluginFlags by pluginFactory,
  ErrorFactory by errorFactory {
  /**
   * Shared with the tray, caption, video-quality and multi-view controllers in init; onCleared
   * disposes it, which ends every subscription it holds.
   */
  protected var disposables = CompositeDisposable()

  /**
   * The controllers receive these same instances in init, so writes from either side reach the
   * same observers.
   */
  internal val viewStateLiveData = MutableLiveData<PlayerViewState>()
  val multiViewStateLiveData = MutableLiveData<MultiViewState>()
  val playerUiStateLiveData = MutableLiveData<PlayerUiState>()
  internal val sheetStateLiveData = MutableLiveData<PlayerState>()
  val cancelPlaylist = MutableLiveData<Unit>()

  init {
    // Seeds the view state before the controllers are wired.
    setViewState(PlayerViewState(
        bottomTrayShown = true))

    disposables.apply {

      trayViewModel.apply {
        playerUiStateData = playerUiStateLiveData
        compositeDisposable = this@PlayerViewModel.disposables

        // The captions controller gets the shared UI state and disposables; its cast queue and
        // media status subscriptions are made only when castRepository is not null.
        with(closedCaptionsVM) {
          playerUiStateData = playerUiStateLiveData
          disposables = this@PlayerViewModel.disposables

          castRepository?.apply {
            // hide() gives the consumer a view of the subject that cannot be cast back and pushed
            // into.
            this@with.disposables.add(queueSubject
                .hide()
                .subscribe(SearchResultConsumer(this@with, 1)))

            this@with.disposables.add(mediaStatusSubject
                .hide()
                .subscribe(ResultConsumer(this@with, 4)))
          }
        }

        // The audio options controller receives only the UI state LiveData, not the disposables.
        audioOptionsVM.playerUiStateData = playerUiStateLiveData

        with(videoQualityVM) {
          playerUiStateData = playerUiStateLiveData
          disposables = this@PlayerViewModel.disposables
        }
      }

      // The multi-view controller gets all three state LiveData objects, so its own writes land in
      // the values this class reads.
      multiViewModel.apply {
        playerUiStateData = playerUiStateLiveData
        playerViewStateLiveData = viewStateLiveData
        multiViewStateData = multiViewStateLiveData
        compositeDisposable = this@PlayerViewModel.disposables

        // The layouts subscription is added only when a repository exists and offers a stream; it
        // goes into the shared disposables assigned just above.
        repository?.apply {
          multiLayouts()?.let { layouts ->
            val f = layouts.subscribe(MultiOptionsObserver(multiViewModel))
            multiViewModel.compositeDisposable.add(f)
          }
        }

      }
    }

    // Loads the id saved under arg_asset_id; defaultSource gives null when the key is absent.
    playbackSource?.load(defaultSource())
  }

  /**
   * Starts the player on [videoId]; with [relatedIds] beside it, as many as a layout holds play
   * together in the layout for their count.
   */
  fun init(videoId: VideoId, relatedIds: List<VideoId>) {
    // The main video comes first and the list is cut at MultiLayout.FOUR_UP.count entries,
    // dropping the related ids past that count.
    val assets = (listOf(videoId) + relatedIds).take(MultiLayout.FOUR_UP.count).map { MultiAsset.Video(it) }
    // Selection is reset to the main video at index 0 before any layout change.
    multiViewModel.setMultiViewState(getMultiViewState().copy(
        multiAssetList = assets,
        selectedVideo = videoId,
        selectedVideoIndex = 0))
    // With no related ids no layout is applied, so selectedMultiLayout keeps its earlier value.
    if (relatedIds.isNotEmpty()) multiViewModel.applyLayout(multiViewModel.layoutForVideoCount())
  }

  /** A chosen video plays in the selected player's slot. */
  fun playVideo(videoId: VideoId) {
    val state = getMultiViewState()
    // coerceIn lets the index reach the list size, which appends instead of replacing: index 5 on
    // a 3-item list becomes 3 and the video is added at the end; a negative index becomes 0.
    val index = state.selectedVideoIndex.coerceIn(0, state.multiAssetList.size)
    val assets = state.multiAssetList.toMutableList()
    if (index < assets.size) assets[index] = MultiAsset.Video(videoId) else assets.add(MultiAsset.Video(videoId))
    multiViewModel.setMultiViewState(state.copy(multiAssetList = assets, selectedVideo = videoId, selectedVideoIndex = index))
    // The state already names the new video when the source starts loading it.
    playbackSource?.load(videoId)
  }

  /**
   * Acts only in an active multi-layout: it first fits the assets to a layout through
   * updateMultiViewSelection, then hides the overlay and layout selector and leaves edit mode.
   */
  fun dismissOverlay() {
    if (getMultiViewState().isMultiLayoutActive) {
      updateMultiViewSelection()
      setMultiViewState(getMultiViewState().copy(
        isInEditMode = false,
        selectedOverlayState = OverlayState.NO_OVERLAY,
        layoutSelectorMode = LayoutSelectorMode.HIDDEN)
      )
    }
  }

  /**
   * Collapses to the first asset of the fitted list in the standard layout, keeping the container
   * order worked out from that fit.
   */
  fun selectFirstVideo() {
    with(multiViewModel) {
      val videoCount = layoutForVideoCount()
      val reorderedIndices = MultiViewController.adjustAssetCount(getMultiViewState().multiAssetList,
          getMultiViewState().selectedMultiLayout, videoCount)

      val containerReorderIndices = MultiViewController.reorderIndices(
          getMultiViewState().multiAssetList, reorderedIndices,
          getMultiViewState().containerOrder)

      // adjustAssetCount must return at least one asset, since first() throws on an empty list.
      setMultiViewState(getMultiViewState().copy(
        isInEditMode = false,
        shouldOnBoard = false,
        multiAssetList = listOf(reorderedIndices.first()),
        selectedMultiLayout = MultiLayout.STANDARD,
        selectedVideo = (reorderedIndices.first() as? MultiAsset.Video)?.video,
        selectedVideoIndex = 0,
        containerOrder = containerReorderIndices,
        selectedOverlayState = OverlayState.NO_OVERLAY,
        layoutSelectorMode = LayoutSelectorMode.HIDDEN,
        multiState = LayoutMode.STANDARD_VIEW_STATE,
      ))
      // Clears isInMultiView as well, so both state objects agree on standard mode.
      setPlayerUiState(getPlayerUiState().copy(isInMultiView = false))

      // Refreshes text tracks for the newly selected video from its stored tracks, or from an
      // empty list when none are stored.
      getMultiViewState().selectedVideo?.let { mm ->
        trayViewModel.updateTextTracks(mm, getPlayerUiState().trayUiState.textTrackMap[mm]
            ?: emptyList(), visibleVideos(getMultiViewState()))
      }
    }
  }

  fun getVideoInfo(videoID: VideoId, elapsed: Long): DiagnosticsModel? {
    return trayViewModel.buildEvent(videoID, elapsed)
  }

  /**
   * The default is not written back, so each call before the first set gets a new MultiViewState.
   */
  fun getMultiViewState(): MultiViewState {
    return multiViewStateLiveData.value ?: MultiViewState()
  }

  /**
   * Gives the repository's up-next config, or null when the multi-view controller has no
   * repository.
   */
  fun getPlayerInfo(currentPosition: Int): UpNextViewConfig? {
    with(multiViewModel) {
      val current = if (getMultiViewState().isSingleVideo) multiViewModel.getMultiViewState().selectedVideo
      else getMultiViewState().multiAssetList.firstOrNull()
      return repository?.upNextConfig()
    }
  }

  fun applySupportedAudioTracks(
    supportedAudioTrackList: List<AudioFormat>,
    isDeviceSupportAudioTrack: Boolean
  ) {
    with(trayViewModel.audioOptionsVM) {

      // The tray is left as it was when there is no repository or the device reports no audio
      // track support.
      if (repository == null || !isDeviceSupportAudioTrack) return

      // Maps each device format to an option by MIME type; unknown types become UNSUPPORTED and
      // are filtered out next.
      val nativeSupportMap = supportedAudioTrackList.map { format ->
        when (format.mimeType) {
          "audio/mp4a-latm" -> AudioOption.STANDARD
          "audio/ac3" -> AudioOption.DOLBY_DIGITAL
          "audio/eac3" -> AudioOption.DOLBY_DIGITAL_PLUS
          else -> AudioOption.UNSUPPORTED
        }
      } // List<AudioOption>

      val filteredSupportedOptions = nativeSupportMap.filterNot { it == AudioOption.UNSUPPORTED }
      // A null or unmatched codec ends as UNSUPPORTED, which finalOption turns into STANDARD.
      val userOption = when (repository?.audioCodec()) {
        AudioCodec.Standard -> AudioOption.STANDARD
        AudioCodec.DolbyDigital -> AudioOption.DOLBY_DIGITAL
        AudioCodec.DolbyDigitalPlus -> AudioOption.DOLBY_DIGITAL_PLUS
        null -> null
        else -> AudioOption.UNSUPPORTED
      } ?: AudioOption.UNSUPPORTED
      val finalOption = if (userOption == AudioOption.UNSUPPORTED) AudioOption.STANDARD else userOption
      if (filteredSupportedOptions.isNotEmpty()) {

        // The option list is published first; each later update copies getPlayerUiState again, so
        // it keeps this list.
        updatePlayerStatus(getPlayerUiState().trayUiState.copy(
          audioOptionList = filteredSupportedOptions)
        )

        // The preferred option needs to be offered and also backed by a format whose MIME type
        // equals finalOption.toMimeType().
        val selectedOption = filteredSupportedOptions.firstOrNull { it == finalOption }
        val selectedTrack = supportedAudioTrackList.firstOrNull {
          it.mimeType == finalOption.toMimeType()
        }
        val dolbySupportTrack = supportedAudioTrackList.firstOrNull {
          it.mimeType == AudioOption.STANDARD.toMimeType()
        }

        when {
          selectedOption != null && selectedTrack != null -> {
            updatePlayerStatus(
              getPlayerUiState().trayUiState.copy(
                selectedAudioOption = selectedOption,
                selectedAudioTrack = selectedTrack
              )
            )
          }

          // Otherwise the format matching STANDARD's MIME type is chosen; if neither matches, the
          // list is set but the selection stays as it was.
          dolbySupportTrack != null -> {
            updatePlayerStatus(
              getPlayerUiState().trayUiState.copy(
                selectedAudioOption = AudioOption.STANDARD,
                selectedAudioTrack = dolbySupportTrack
              )
            )
          }
        }
      } else {
        // No recognised formats: the tray offers and selects only STANDARD, and selectedAudioTrack
        // is not changed.
        updatePlayerStatus(
          getPlayerUiState().trayUiState.copy(
            audioOptionList = listOf(AudioOption.STANDARD),
            selectedAudioOption = AudioOption.STANDARD,
          )
        )
      }
    }
  }

  fun showPlayerUi() {
    setViewState(getViewState().copy(topTrayShown = false))
    // updateMultiViewSelection may change the state, so the active check is made again on the new
    // state before the full overlay is shown.
    if (getMultiViewState().isMultiLayoutActive) {
      updateMultiViewSelection()
      if (getMultiViewState().isMultiLayoutActive) {
        setMultiViewState(getMultiViewState().copy(
          isInEditMode = false,
          selectedOverlayState = OverlayState.FULL_OVERLAY,
          layoutSelectorMode = LayoutSelectorMode.DEFAULT)
        )
      }
    }
  }

  /**
   * In a multi-layout this shows the full overlay and the default selector; full screen is turned
   * off in every case.
   */
  fun hideOverlay() {
    if (getMultiViewState().isMultiLayoutActive) {
      setMultiViewState(getMultiViewState().copy(
        isInEditMode = false,
        selectedOverlayState = OverlayState.FULL_OVERLAY,
        layoutSelectorMode = LayoutSelectorMode.DEFAULT)
      )
    }
    setViewState(getViewState().copy(isFullScreen = false))
  }

  fun showSheet() {
    // Edit mode is entered only when canEditLayout holds; both trays are shown and full screen is
    // cleared either way.
    if (getMultiViewState().canEditLayout) {
      setMultiViewState(getMultiViewState().copy(
        isInEditMode = true)
      )
    }
    setViewState(getViewState().copy(
        topTrayShown = true,
        isFullScreen = false,
        bottomTrayShown = true))
  }

  fun showTopTray() {
    // Same tray change as showSheet, but here edit mode depends on isMultiLayoutActive.
    if (getMultiViewState().isMultiLayoutActive) {
      setMultiViewState(getMultiViewState().copy(
        isInEditMode = true)
      )
    }
    setViewState(getViewState().copy(
        topTrayShown = true,
        isFullScreen = false,
        bottomTrayShown = true))
  }

  /**
   * Fits the asset list to the layout chosen for the video count, then finds the selected video's
   * position in the fitted list.
   */
  fun updateMultiViewSelection() {
    with(multiViewModel) {
      val videoCount = layoutForVideoCount()
      val reorderedIndices = MultiViewController.adjustAssetCount(getMultiViewState().multiAssetList,
          getMultiViewState().selectedMultiLayout, videoCount)

      val containerReorderIndices = MultiViewController.reorderIndices(
          getMultiViewState().multiAssetList, reorderedIndices,
          getMultiViewState().containerOrder)

      val selectedVideo = multiViewModel.findSelectedVideo(reorderedIndices)

      // Stays -1 when no Video in the fitted list matches; that -1 is stored as selectedVideoIndex
      // in the multi-asset branch.
      var selectedIndex = -1
      for ((idx, index) in reorderedIndices.withIndex()) {
        if (index is MultiAsset.Video && index.video == selectedVideo) {
          selectedIndex = idx
          break
        }
      }

      // An empty fitted list leaves the state unchanged.
      if (reorderedIndices.isNotEmpty()) {
        // A single asset drops to the standard layout and view state, hides the overlay and clears
        // isInMultiView; more assets keep the layout from layoutForVideoCount.
        if (reorderedIndices.size == 1) {
          multiViewModel.setMultiViewState(multiViewModel.getMultiViewState().copy(
            isInEditMode = false,
            multiAssetList = reorderedIndices,
            selectedMultiLayout = MultiLayout.STANDARD,
            selectedVideo = (reorderedIndices.first() as? MultiAsset.Video)?.video,
            selectedVideoIndex = 0,
            containerOrder = containerReorderIndices,
            selectedOverlayState = OverlayState.NO_OVERLAY,
            layoutSelectorMode = LayoutSelectorMode.HIDDEN,
            multiState = LayoutMode.STANDARD_VIEW_STATE,
          ))
          multiViewModel.setPlayerUiState(multiViewModel.getPlayerUiState()
              .copy(isInMultiView = false))
        } else {
          multiViewModel.setMultiViewState(multiViewModel.getMultiViewState().copy(
            isInEditMode = false,
            multiAssetList = reorderedIndices,
            selectedMultiLayout = videoCount,
            selectedVideo = selectedVideo,
            selectedVideoIndex = selectedIndex,
            containerOrder = containerReorderIndices,
          ))
        }
      }
    }
  }

  fun setMultiViewState(value: MultiViewState) {
    // Compared with ==, so an equal state causes no second notification to observers.
    if (multiViewStateLiveData.value == value) return
    multiViewStateLiveData.value = value
  }

  fun setViewState(value: PlayerViewState) {
    if (viewStateLiveData.value == value) return
    viewStateLiveData.value = value
  }

  fun resetHiddenOverlay() {
    // Only a hidden selector is reset; other selector modes are left alone.
    if (getMultiViewState().layoutSelectorMode == LayoutSelectorMode.HIDDEN) {
      setMultiViewState(getMultiViewState().copy(
        selectedOverlayState = OverlayState.FULL_OVERLAY,
        layoutSelectorMode = LayoutSelectorMode.DEFAULT)
      )
    }
  }

  fun setAudioTracks(videoID: VideoId, tracks: List<TextTrack>) {

    // Passes the tracks for videoID to the tray together with the visible videos, as
    // selectFirstVideo does.
    val videoList = multiViewModel.visibleVideos(getMultiViewState())

    trayViewModel.updateTextTracks(videoID, tracks, videoList)
  }

  private fun defaultSource(): VideoId? = savedStateHandle.get<VideoId>("arg_asset_id")

  override fun onCleared() {
    // Ends the shared subscriptions, including those the controllers added in init.
    disposables.dispose()
  }

  fun getPlayerUiState(): PlayerUiState {
    // Falls back to a default PlayerUiState without storing it.
    return playerUiStateLiveData.value ?: PlayerUiState()
  }

  fun getViewState(): PlayerViewState {
    // The fallback matches the state set in init, with the bottom tray shown.
    return viewStateLiveData.value ?: PlayerViewState(bottomTrayShown = true)
  }
}
