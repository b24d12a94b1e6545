/*
 * Keeps the multi-view, player UI and player view states in LiveData holders and changes them as
 * layouts are picked. applyLayout resizes the asset list to the new layout, carries the slot order
 * over, picks the selected video and writes one combined MultiViewState. setMultiViewState then
 * derives the matching PlayerViewState. Every setter skips a value equal to the current one, so
 * observers see only real changes. The lateinit holders must be assigned before any setter or
 * getter runs, or access throws UninitializedPropertyAccessException.
 */
package app.layout

import androidx.lifecycle.MutableLiveData
import app.model.MultiLayout
import app.model.VideoId
import helpers.hasMultiView
import io.reactivex.disposables.CompositeDisposable
import helpers.supportsDoubleLayout
import playback.state.PlayerUiState
import playback.state.PlayerViewState
import playback2.AssetRepository

class MultiViewController(val repository: AssetRepository) {

  lateinit var playerUiStateData: MutableLiveData<PlayerUiState>
  lateinit var multiViewStateData: MutableLiveData<MultiViewState>
  lateinit var playerViewStateLiveData: MutableLiveData<PlayerViewState>
  lateinit var compositeDisposable: CompositeDisposable

  fun setPlayerUiState(uiState: PlayerUiState) {
    // Data-class equality decides this, so an equal state is not posted again and observers are
    // not notified twice.
    if (playerUiStateData.value == uiState) return
    playerUiStateData.value = uiState
  }

  fun setPlayerViewState(playerViewState: PlayerViewState) {
    if (playerViewStateLiveData.value == playerViewState) return
    playerViewStateLiveData.value = playerViewState
  }

  fun setMultiViewState(multiViewState: MultiViewState) {
    // Returning here also leaves PlayerViewState untouched when the multi-view state has not
    // changed.
    if (multiViewStateData.value == multiViewState) return

    // PlayerViewState goes along with MultiViewState
    val playerViewState = getPlayerViewState().copy(
        isDoubleHeight = multiViewState.selectedMultiLayout == MultiLayout.DOUBLE
            && !getPlayerViewState().isFullScreen
            && multiViewState.supportsDoubleLayout(),
        animate = multiViewState.selectedMultiLayout != getMultiViewState().selectedMultiLayout
            && multiViewState.selectedMultiLayout != MultiLayout.STANDARD)

    // The old selected layout was read above, before this write, so animate compares old and new.
    // Double height needs DOUBLE, no full screen and layout support. Animation is set only when
    // switching to a layout other than STANDARD.
    multiViewStateData.value = multiViewState
    setPlayerViewState(playerViewState)

  }

  /**
   * Missing values fall back to default-built states, so callers never get null.
   */
  fun getMultiViewState() = multiViewStateData.value ?: MultiViewState()
  fun getPlayerUiState() = playerUiStateData.value ?: PlayerUiState()
  fun getPlayerViewState() = playerViewStateLiveData.value ?: PlayerViewState()

  fun applyLayout(
    newLayout: MultiLayout,
    shouldOnBoard: Boolean = false
  ) {
    val multiViewState = getMultiViewState()
    val selectedMultiLayout = multiViewState.selectedMultiLayout
    val multiAssetList = multiViewState.multiAssetList
    val containerOrder = multiViewState.containerOrder
    // Pads with EMPTY or trims to the new layout's count. reorderIndices then uses the old list to
    // carry over the container positions of videos still present.
    val updatedAssetList = adjustAssetCount(
        multiAssetList, selectedMultiLayout, newLayout)
    val updatedContainerOrder =
      reorderIndices(multiAssetList, updatedAssetList, containerOrder)
    val selectedVideoId = findSelectedVideo(
        updatedAssetList)
    // This is -1 when no Video slot holds the chosen id, for instance when every slot is Empty.
    var selectedMultiAssetIndex = updatedAssetList.indexOfFirst {
      it is MultiAsset.Video && it.videoID == selectedVideoId
    }

    // The update is written as one state, so setMultiViewState derives the player view from the
    // final layout. The overlay becomes FULL_OVERLAY, the selector hides and the mode becomes
    // MULTIVIEW_STATE.
    setMultiViewState(
        multiViewState.copy(
            shouldOnBoard = shouldOnBoard,
            multiAssetList = updatedAssetList,
            selectedMultiLayout = newLayout,
            selectedVideo = selectedVideoId,
            selectedVideoIndex = selectedMultiAssetIndex,
            containerOrder = updatedContainerOrder,
            selectedOverlayState = OverlayState.FULL_OVERLAY,
            layoutSelectorMode = LayoutSelectorMode.HIDDEN,
            multiState = MultiState.MULTIVIEW_STATE
        ))

    // States are re-read after the write above. In full screen with a multi-view and the bottom
    // tray hidden, this shows the bottom tray, hides the top tray and enters edit mode.
    if (getPlayerViewState().isFullScreen && getMultiViewState().hasMultiView()
        && getPlayerViewState().isFullScreen && !getPlayerViewState().bottomTrayShown
    ) {
      setPlayerViewState(getPlayerViewState().copy(
        bottomTrayShown = true,
        topTrayShown = false,
        animate = true))
      setMultiViewState(getMultiViewState().copy(
        isInEditMode = true,
        selectedOverlayState = OverlayState.FULL_OVERLAY))
    }
  }

  /**
   * Picks a layout from the number of Video assets. For 2 and 4 it keeps a current PIP or FOUR_UP
   * choice, and otherwise uses DOUBLE or FOUR_SPLIT. More than four videos throws.
   */
  fun layoutForVideoCount(): MultiLayout {
    val count = getMultiViewState().multiAssetList.count { it is MultiAsset.Video }
    return when (count) {
      0, 1 -> MultiLayout.STANDARD
      2 -> if (getMultiViewState().selectedMultiLayout == MultiLayout.PIP) {
        MultiLayout.PIP
      } else {
        MultiLayout.DOUBLE
      }
      3 -> MultiLayout.THREE_UP
      4 -> if (getMultiViewState().selectedMultiLayout == MultiLayout.FOUR_UP) {
        MultiLayout.FOUR_UP
      } else {
        MultiLayout.FOUR_SPLIT
      }
      else -> throw IllegalStateException("wrong number of playing video count $count")
    }
  }

  /**
   * An empty list keeps the current selection. Otherwise the current selection is kept if some
   * slot matches it, else the first slot's video is taken, or null when that slot is Empty.
   */
  fun findSelectedVideo(newAssetList: List<MultiAsset>): VideoId? {
    if (newAssetList.isEmpty()) return getMultiViewState().selectedVideo

    val indexOfSelected = newAssetList.indexOfFirst {
      (it as? MultiAsset.Video)?.videoID == getMultiViewState().selectedVideo
    }
    return if (indexOfSelected < 0) {
      (newAssetList.first() as? MultiAsset.Video)?.videoID
    } else {
      getMultiViewState().selectedVideo
    }
  }

  /** The videos in the layout's slots, in slot order. */
  fun visibleVideos(state: MultiViewState): ArrayList<VideoId> =
    state.multiAssetList.filterIsInstance<MultiAsset.Video>().mapNotNullTo(ArrayList()) { it.videoID }

  companion object {

    /**
     * Builds the new container order. For each video in newAssets, every unused old position
     * holding an equal asset adds its currentOrder entry, and each old position is used at most
     * once. The remaining currentOrder values then follow in their old order. Example: old [A, B],
     * new [B, Empty, Empty], order [0, 1, 2, 3] gives [1, 0, 2, 3].
     */
    fun reorderIndices(
      oldAssets: List<MultiAsset>,
      newAssets: List<MultiAsset>,
      currentOrder: List<Int>
    ): ArrayList<Int> {
      val reorderedIndices = ArrayList<Int>()
      val usedSlots = HashSet<Int>()
      val videos = newAssets.filterIsInstance<MultiAsset.Video>()
      for (alreadyPlaying in videos) {
        oldAssets.forEachIndexed { index, video ->
          if (video == alreadyPlaying && usedSlots.contains(index).not()) {
            usedSlots.add(index)
            // currentOrder needs an entry for every old asset index, or this throws
            // IndexOutOfBoundsException.
            val previousIndex = currentOrder[index]
            reorderedIndices.add(previousIndex)
          }
        }
      }

      // Appends the values not yet taken, so with distinct values the result is a reordering of
      // currentOrder.
      for (value in currentOrder) {
        if (!reorderedIndices.contains(value)) {
          reorderedIndices.add(value)
        }
      }
      return reorderedIndices
    }

    /**
     * The branch is chosen by the layouts' counts, not the list size. Growing pads with EMPTY and
     * keeps all entries. Shrinking drops Empty entries, keeps the first videos up to the new count
     * and pads again. Example: [A, Empty, B, Empty] shrunk to a count of 3 gives [A, B, Empty].
     * Equal counts return the list unchanged.
     */
    fun adjustAssetCount(
      list: List<MultiAsset>,
      selectedMultiLayout: MultiLayout,
      newLayout: MultiLayout
    ): List<MultiAsset> {
      return when {
        selectedMultiLayout.count < newLayout.count ->
          list.toMutableList()
              .apply {
                while (size < newLayout.count) {
                  add(MultiAsset.Empty.EMPTY)
                }
              }
              .toList()

        selectedMultiLayout.count > newLayout.count -> {
          mutableListOf<MultiAsset>()
              .apply {
                addAll(list.filterNot { it is MultiAsset.Empty }
                    .take(newLayout.count))
                while (size < newLayout.count) {
                  add(MultiAsset.Empty.EMPTY)
                }
              }
              .toList()
        }

        else -> list
      }
    }
  }
}
