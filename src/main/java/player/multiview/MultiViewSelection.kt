package player.multiview

import app.layout.MultiAsset
import app.layout.MultiState
import app.layout.MultiViewState
import app.model.MultiLayout
import app.model.VideoId

/** Several players are laid out (a layout of more than one is chosen and shown). */
internal fun isMultiViewActive(state: MultiViewState): Boolean = state.isMultiLayoutActive

/** A slot of the layout waits for a video. */
internal fun hasEmptySlot(state: MultiViewState): Boolean = state.multiAssetList.any { it is MultiAsset.Empty }

/** The slot that plays [videoId]: null in the standard view, -1 when no slot does. */
internal fun indexOfVideo(state: MultiViewState, videoId: VideoId): Int? =
    state.multiAssetList.indexOfFirst { it.matchesVideo(videoId) }.takeUnless { state.multiState == MultiState.STANDARD_VIEW_STATE }

/** The videos that play in the slots. */
internal fun activeAssets(state: MultiViewState): List<MultiAsset.Video> = state.multiAssetList.filterIsInstance<MultiAsset.Video>()

/** As many videos play as the largest offered layout holds. */
internal fun isFull(state: MultiViewState): Boolean = activeAssets(state).size >= (state.layoutList.maxOfOrNull { it.count } ?: 1)

/** The first offered layout with more slots than [layout], or [layout] itself when none has. */
internal fun findFirstLarger(layout: MultiLayout, layouts: List<MultiLayout>): MultiLayout =
    layouts.firstOrNull { it.count > layout.count } ?: layout
