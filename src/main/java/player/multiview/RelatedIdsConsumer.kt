/*
 * Turns the layouts offered for a video into a multi-view state on the given PlayerViewModel. Each
 * accept call picks a layout sized to the available videos and writes the result through
 * setMultiViewState.
 */
package player.multiview

import app.layout.LayoutMode
import app.layout.MultiAsset
import app.layout.OverlayState
import app.model.MediaContent
import app.model.MultiLayout
import util.func.Consumer

class RelatedIdsConsumer(
    val relatedIds: List<MediaContent>,
    val viewModel: PlayerViewModel,
    val videoId: MediaContent
) : Consumer<List<MultiLayout>> {
    /**
     * A null item is treated as no offered layouts, so both layout choices fall back to STANDARD.
     */
    override fun accept(item: List<MultiLayout>?) {
        val ids = relatedIds
        val vm = viewModel
        val mainId = videoId

        // Largest offered layout (STANDARD if none), capped by the number of videos to show
        val defaultLayout = item
            ?.maxByOrNull { it.count }
            ?: MultiLayout.STANDARD

        // For example, a largest layout of count 4 with 2 related ids gives min(4, 3) = 3.
        val requiredCount = minOf(defaultLayout.count, ids.size + 1)

        // Offered layout whose count matches, or STANDARD if there is none.
        val selectedLayout = item
            ?.firstOrNull { it.count == requiredCount }
            ?: MultiLayout.STANDARD

        if (ids.isNotEmpty()) {
            // Related ids are cut to fill the requiredCount - 1 slots after the main video; with
            // requiredCount 3, two are kept.
            val assets = listOf(MultiAsset.Video(mainId)) + ids
                .map { MultiAsset.Video(it) }
                .take(requiredCount - 1)
            // This branch sets the full overlay and MULTIVIEW_STATE but leaves selectedVideoIndex
            // as it was.
            vm.setMultiViewState(
                vm.getMultiViewState().copy(
                    multiAssetList = assets,
                    selectedMultiLayout = selectedLayout,
                    selectedVideo = mainId,
                    selectedOverlayState = OverlayState.FULL_OVERLAY,
                    multiState = LayoutMode.MULTIVIEW_STATE
                )
            )
        } else {
            // No related videos: single video in the standard view state.
            vm.setMultiViewState(
                vm.getMultiViewState().copy(
                    multiAssetList = arrayListOf(MultiAsset.Video(mainId)),
                    selectedVideo = mainId,
                    multiState = LayoutMode.STANDARD_VIEW_STATE
                )
            )
        }

    }
}
