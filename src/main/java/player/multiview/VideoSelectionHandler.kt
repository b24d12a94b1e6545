/*
 * Handles a video chosen from the content list. Outside multiview it loads the video in the
 * attached player, unless the video is already in the asset list or already selected, in which
 * case it shows a toast. Inside multiview it adds the video to the multiview asset list or removes
 * it. Every multiview change is made by copying the model's current state, and every case that
 * leaves handled false ends with the shared toast. The toast text depends on isFull and
 * isMultiViewActive for the state at that moment.
 */
package player.multiview

import app.layout.MultiAsset
import app.model.VideoContentModel
import app.model.VideoId
import au.com.velsarex.ares.tv.R

internal class VideoSelectionHandler(private val host: VideoPlayerFragment) : (VideoContentModel) -> Unit {
    override fun invoke(content: VideoContentModel) {
        val companion = VideoPlayerFragment.Companion
        val isInMultiView = isMultiViewActive(host.viewModel.getMultiViewState())

        // Outside multiview, a video counts as already present when any asset matches its id or,
        // failing that, when it equals the selected video. Only other videos are loaded.
        if (!isInMultiView) {
            val targetId = content.id
            val multiViewState = host.viewModel.getMultiViewState()
            val assetsContainVideo = multiViewState.multiAssetList.any { it.matchesVideo(targetId) }

            val isSingleVideo = if (!assetsContainVideo) {
                targetId.id == multiViewState.selectedVideo?.id
            } else {
                true
            }

            if (!isSingleVideo) {
                // With no attached playback fragment the selection is dropped with no toast.
                val fragment = host.playbackFragment ?: return
                val targetId = content.id
                val viewModel = fragment.playerController.viewModel
                viewModel.loadVideo(targetId)
                return
            }
        }

        // Outside multiview, handled is always false here, because other videos already returned
        // above, so choosing a video that is already present always ends in the toast.
        val handled = if (isInMultiView) {
            var currentSelectedVideo: VideoId? = null
            var currentSelectedIndex = -1
            val targetId = content.id
            val model = host.viewModel.multiViewModel
            val state = model.getMultiViewState()

            val hasFreeSlot = hasEmptySlot(state)
            val index = indexOfVideo(state, targetId)

            // First case: the video is not in the grid and a slot is free, so it replaces the
            // first MultiAsset.Empty. Example: [Video A, Empty, Empty] with B gives [Video A,
            // Video B, Empty].
            if ((index == null || index < 0) && hasFreeSlot) {
                val oldestPosition = state.multiAssetList.indexOfFirst { it is MultiAsset.Empty }

                val updatedList = state.multiAssetList.mapIndexed { i, asset ->
                    if (i == oldestPosition) {
                        MultiAsset.Video(targetId)
                    } else {
                        asset
                    }
                }
                model.setMultiViewState(state.copy(
                    multiAssetList = updatedList
                ))

                // When the updated state has shouldOnBoard set, the layout found by
                // findFirstLarger for the current layout and layout list is applied.
                if (model.getMultiViewState().shouldOnBoard) {
                    val largerLayout = findFirstLarger(
                        model.getMultiViewState().selectedMultiLayout,
                        model.getMultiViewState().layoutList
                    )
                    model.applyLayout(largerLayout, true)
                }
                true
            } else if (index != null && index >= 0) {
                // Second case: the video is already in the grid. It is removed unless activeAssets
                // returns exactly one entry, in which case the result is false and the toast is
                // shown.
                if (activeAssets(state).size == 1) {
                    // Do nothing
                    false
                } else {
                    // should remove video from multi view
                    val foundIndex = indexOfVideo(model.getMultiViewState(), targetId)
                    val assetList = model.getMultiViewState().multiAssetList

                    // The slot becomes MultiAsset.Empty.EMPTY instead of being dropped, so the
                    // other videos keep their indices.
                    val newList = assetList.mapIndexed { i, item ->
                        if (foundIndex != null && i == foundIndex) {
                            MultiAsset.Empty.EMPTY
                        } else {
                            item
                        }
                    }

                    // If the removed video was selected, the selection moves to the first
                    // remaining Video and its index. Example: removing selected A from [A, B, C]
                    // gives [Empty, B, C], selectedVideo B and index 1. Otherwise the old
                    // selection and index are kept.
                    if (model.getMultiViewState().selectedVideo == targetId) {
                        val newVideoAsset = newList.filterIsInstance<MultiAsset.Video>().firstOrNull()
                        currentSelectedVideo = newVideoAsset?.video
                    } else {
                        currentSelectedVideo = model.getMultiViewState().selectedVideo
                    }

                    if (model.getMultiViewState().selectedVideo == targetId) {
                        var newSelectedVideoIndex = 0
                        val iterator = newList.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            if (item is MultiAsset.Video) {
                                currentSelectedIndex = newSelectedVideoIndex
                                break
                            } else {
                                newSelectedVideoIndex++
                            }
                        }
                    } else {
                        currentSelectedIndex = model.getMultiViewState().selectedVideoIndex
                    }
                    model.setMultiViewState(model.getMultiViewState().copy(
                        multiAssetList = newList,
                        selectedVideo = currentSelectedVideo,
                        selectedVideoIndex = currentSelectedIndex
                    ))
                    true
                }
            } else {
                // Third case: the video is not found and no slot is free. If isFull is false, the
                // video is appended and the layout switches to findFirstLarger's result in the
                // same state update. Otherwise the toast is shown.
                val updatedList = model.getMultiViewState().multiAssetList.toMutableList()
                if (!isFull(model.getMultiViewState())) {
                    updatedList.add(MultiAsset.Video(targetId))
                    val largerLayout = findFirstLarger(
                        model.getMultiViewState().selectedMultiLayout,
                        model.getMultiViewState().layoutList
                    )

                    model.setMultiViewState(model.getMultiViewState().copy(
                        multiAssetList = updatedList,
                        selectedMultiLayout = largerLayout
                    ))
                    true
                } else {
                    false
                }
            }
        } else {
            false
        }

        if (!handled) {
            // Cancelling first hides any toast still showing before the same instance is reused
            // with new text.
            host.toast.cancel()

            val multiViewState = host.viewModel.getMultiViewState()

            val messageRes = if (!isFull(multiViewState)) {
                R.string.same_video_message
            } else if (!isMultiViewActive(multiViewState)) {
                R.string.same_video_message
            } else {
                R.string.maxed_out_message
            }

            host.toast.setText(messageRes)
            host.toast.show()
        }
    }
}
