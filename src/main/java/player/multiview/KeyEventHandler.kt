/*
 * Routes remote-control key events for the multiview player screen to the hosting TortaZoFragment
 * and its view model. Every call first restarts the controller's pending action timer. After that,
 * only key-down events count, and only while the multiview state reports ready. Full view handles
 * only back. In the grid, the overlay state and the layout selector mode decide whether the key is
 * passed to the controller, dismisses the selector, or moves the selected video and focus between
 * player tiles. Selection changes are written through the multiview model before any focus moves,
 * and the returned Boolean reports whether the event was consumed.
 */
package player.multiview

import android.view.FocusFinder
import android.view.KeyEvent
import app.layout.ExpandState
import app.layout.LayoutMode
import app.layout.MultiAsset
import app.layout.OverlayState
import app.model.MultiLayout
import com.adobe.marketing.mobile.edge.identity.c_2
import tortazo.TortaZoFragment
import playback3.PlaybackFragment
import input.isActionDown
import input.isBackKey
import input.isDownKey
import input.isEnterKey
import input.isLeftKey
import input.isRightKey
import input.isUpKey
import kotlin.math.max
import kotlin.math.min

/**
 * Used as a plain function from KeyEvent to Boolean, where true means the event was consumed and
 * false lets it pass on.
 */
internal class KeyEventHandler(private val controller: TortaZoFragment) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        // Starts as true, and only branches that decline the event set it to false, so any branch
        // that acts without touching it reports the event as consumed.
        var handled = true
        // Removing the callback before posting it again keeps a single pending copy, so the action
        // runs 5000 ms after the last key event rather than once per press.
        controller.binding.root.handler.removeCallbacks(controller.pendingAction)
        controller.binding.root.postDelayed(controller.pendingAction, 5000L)

        // Key-up events, and any event before multiview is ready, fall to the final else and are
        // reported as unhandled.
        if (event.isActionDown && controller.viewModel.getMultiViewState().isMultiViewReady()) {
            if (controller.viewModel.getMultiViewState().multiState == LayoutMode.FULL_VIEW_STATE) {
                if (event.isBackKey) {
                    // In multiview and full view, back key exits full view
                    val model = controller.viewModel.multiViewModel
                    // Leaving full view sets multiState back to MULTIVIEW_STATE and marks the
                    // player UI as in multiview. Both are copies of the current states, so their
                    // other fields are kept.
                    model.setMultiViewState(model.getMultiViewState().copy(multiState = LayoutMode.MULTIVIEW_STATE))
                    model.setPlayerUiState(model.getPlayerUiState().copy(isInMultiView = true))
                } else {
                    handled = false
                }
            } else { // in multiview and not in full view
                // The selected overlay state decides how much of the grid UI is active. With no
                // overlay, keys mostly bring the current player back. With the full overlay, keys
                // move between tiles and the controls above and below them.
                when (controller.viewModel.getMultiViewState().selectedOverlayState) {
                    OverlayState.NO_OVERLAY -> {
                        // The DEFAULT and EXPANDED selector modes are checked before the key
                        // itself, so in either mode the controller takes every key, and the key
                        // branches below apply only in any other mode.
                        if (controller.viewModel.getMultiViewState().layoutSelectorMode == ExpandState.DEFAULT) {
                            handled = controller.handleKeyEvent(event)
                        } else if (controller.viewModel.getMultiViewState().layoutSelectorMode == ExpandState.EXPANDED) {
                            handled = controller.handleDismissKey(event)
                        } else if (event.isEnterKey) {
                            // Enter, up and down all reselect the current player first. Up and
                            // down then move focus to the layout selector or to the audio
                            // settings.
                            controller.selectCurrentPlayer(controller.viewModel.getMultiViewState())
                        } else if (event.isUpKey) {
                            controller.selectCurrentPlayer(controller.viewModel.getMultiViewState())
                            controller.binding.multiSelectorOverlay.binding.multiSelectedLayout.requestFocus()
                        } else if (event.isDownKey) {
                            controller.selectCurrentPlayer(controller.viewModel.getMultiViewState())
                            controller.binding.multiSelectorAudioSettings.requestFocus()
                        } else if (event.isBackKey) {
                            // Back with no overlay selects the first video and counts as handled.
                            controller.viewModel.selectFirstVideo()
                        } else {
                            handled = false
                        }
                    }
                    OverlayState.FULL_OVERLAY -> {
                        // While the layout selector view has focus, only enter, down and back act,
                        // but every key stays reported as handled, so left, right and up are
                        // swallowed here.
                        if (controller.binding.multiSelectorOverlay.binding.multiSelectedLayout.isFocused) {
                            if (event.isEnterKey) {
                                controller.binding.multiSelectorOverlay.binding.multiSelectedLayout.performClick()
                            } else if (event.isDownKey) {
                                controller.focusCurrentPlayer()
                            } else if (event.isBackKey) {
                                controller.viewModel.dismissOverlay()
                            }
                        } else {
                            // Finds which of the four tile containers holds focus by comparing
                            // each attached PlaybackFragment's root view with the activity's
                            // current focus. The result is null when focus is elsewhere, or on a
                            // child view inside a tile rather than on its root.
                            val focusedFragment: PlaybackFragment? =
                                TortaZoFragment.fourContainerIds.firstNotNullOfOrNull { id ->
                                    (controller.childFragmentManager.findFragmentById(id) as? PlaybackFragment)
                                        ?.takeIf { it.view == controller.activity?.currentFocus }
                                }

                            if (focusedFragment != null) {
                                if (event.isEnterKey) {
                                    // Enter on a focused tile is passed to that fragment's
                                    // updateVideoState.
                                    focusedFragment.updateVideoState()
                                } else if (event.isBackKey) {
                                    if (controller.viewModel.getMultiViewState().layoutSelectorMode == ExpandState.DEFAULT) {
                                        handled = controller.handleKeyEvent(event)
                                    } else if (controller.viewModel.getMultiViewState().layoutSelectorMode == ExpandState.EXPANDED) {
                                        handled = controller.handleDismissKey(event)
                                    } else {
                                        handled = false
                                    }
                                } else {
                                    // determine if video needs to update
                                    val model = controller.viewModel.multiViewModel
                                    val currentState = model.getMultiViewState()
                                    // Each layout maps selectedVideoIndex and the arrow key to a
                                    // new state paired with keepFocus. keepFocus is true when the
                                    // key points off the outer edge, which leaves the state
                                    // unchanged, or when the index changes. It is false when the
                                    // index stays the same, and then FocusFinder moves focus.
                                    // Layouts not listed keep the state with keepFocus false.
                                    val (newState, keepFocus) = when (currentState.selectedMultiLayout) {
                                        MultiLayout.PIP, MultiLayout.DOUBLE -> {
                                            var updateIndex = currentState.selectedVideoIndex
                                            // PIP and DOUBLE navigate two slots side by side, so
                                            // left at index 0 or right at index 1 is the outer
                                            // edge.
                                            if (event.isLeftKey && updateIndex == 0 || event.isRightKey && updateIndex == 1) {
                                                currentState to true
                                            } else if (event.isLeftKey || event.isRightKey) {
                                                // update video and shift focus
                                                updateIndex = if (event.isLeftKey) max(0, updateIndex-1) else min(1, updateIndex+1)
                                                // The new slot's video comes from multiAssetList. A
                                                // slot that is not a MultiAsset.Video, or an index
                                                // past the end, gives a null selectedVideo while the
                                                // index still moves. Example: index 0 with right
                                                // gives updateIndex 1, and keepFocus is true because
                                                // 0 != 1.
                                                val newVideo = currentState.multiAssetList.getOrNull(updateIndex) as? MultiAsset.Video
                                                val newState = currentState.copy(
                                                    selectedVideo = newVideo?.video,
                                                    selectedVideoIndex = updateIndex
                                                )
                                                newState to (currentState.selectedVideoIndex != updateIndex)
                                            } else {
                                                // Up, down and other keys leave the index as it is
                                                // and give keepFocus false, so focus moves by
                                                // FocusFinder further down.
                                                currentState to false
                                            }
                                        }
                                        // FOUR_UP navigates index 0 and a column of indices 1 to
                                        // 3. Right from 0 goes to 1, up and down step within 1..3
                                        // clamped at the ends, and left from the column returns to
                                        // 0. Example: index 3 with down stays 3 through min(3, 4),
                                        // so keepFocus is false and FocusFinder is used.
                                        MultiLayout.FOUR_UP -> {
                                            var updateIndex = currentState.selectedVideoIndex
                                            if (event.isLeftKey && updateIndex == 0 || event.isRightKey && updateIndex in 1..3) {
                                                currentState to true
                                            } else {
                                                if (updateIndex == 0 && event.isRightKey) {
                                                    updateIndex = 1
                                                } else if (updateIndex in 1..3) {
                                                    if (event.isDownKey) {
                                                        updateIndex = min(3, updateIndex+1)
                                                    } else if (event.isUpKey) {
                                                        updateIndex = max(1, updateIndex-1)
                                                    } else if (event.isLeftKey) {
                                                        updateIndex = 0
                                                    }
                                                }
                                                val newVideo = currentState.multiAssetList.getOrNull(updateIndex) as? MultiAsset.Video
                                                val newState = currentState.copy(
                                                    selectedVideo = newVideo?.video,
                                                    selectedVideoIndex = updateIndex
                                                )
                                                newState to (currentState.selectedVideoIndex != updateIndex)
                                            }
                                        }
                                        // FOUR_SPLIT is navigated as a 2 by 2 grid with 0 and 1 on
                                        // top and 2 and 3 below. Up and down move by 2, and left
                                        // and right move by 1. Example: index 1 with down becomes
                                        // 3, so keepFocus is true, while index 2 with down stays 2
                                        // and gives false.
                                        MultiLayout.FOUR_SPLIT -> {
                                            var updateIndex = currentState.selectedVideoIndex
                                            if (event.isLeftKey && updateIndex in listOf(0, 2)
                                                || event.isRightKey && updateIndex in listOf(1, 3)) {
                                                currentState to true
                                            } else {
                                                if (event.isDownKey && updateIndex in 0..1) {
                                                    updateIndex += 2
                                                } else if (event.isUpKey && updateIndex in 2..3) {
                                                    updateIndex -= 2
                                                } else if (event.isLeftKey && updateIndex in listOf(1, 3)) {
                                                    updateIndex -= 1
                                                } else if (event.isRightKey && updateIndex in listOf(0, 2)) {
                                                    updateIndex += 1
                                                }
                                                val newVideo = currentState.multiAssetList.getOrNull(updateIndex) as? MultiAsset.Video
                                                val newState = currentState.copy(
                                                    selectedVideo = newVideo?.video,
                                                    selectedVideoIndex = updateIndex
                                                )
                                                newState to (currentState.selectedVideoIndex != updateIndex)
                                            }
                                        }
                                        // THREE_UP navigates index 0 and a column of 1 and 2, with
                                        // down clamped at 2 and up at 1. Example: index 2 with up
                                        // becomes 1, so keepFocus is true.
                                        MultiLayout.THREE_UP -> {
                                            var updateIndex = currentState.selectedVideoIndex
                                            if (event.isLeftKey && updateIndex == 0 || event.isRightKey && updateIndex in 1..3) {
                                                currentState to true
                                            } else {
                                                if (updateIndex == 0 && event.isRightKey) {
                                                    updateIndex = 1
                                                } else if (updateIndex in 1..2) {
                                                    if (event.isDownKey) {
                                                        updateIndex = min(2, updateIndex+1)
                                                    } else if (event.isUpKey) {
                                                        updateIndex = max(1, updateIndex-1)
                                                    } else if (event.isLeftKey) {
                                                        updateIndex = 0
                                                    }
                                                }
                                                val newVideo = currentState.multiAssetList.getOrNull(updateIndex) as? MultiAsset.Video
                                                val newState = currentState.copy(
                                                    selectedVideo = newVideo?.video,
                                                    selectedVideoIndex = updateIndex
                                                )
                                                newState to (currentState.selectedVideoIndex != updateIndex)
                                            }
                                        }
                                        else -> currentState to false
                                    }

                                    // The state is set before any focus request, and it is set
                                    // even when newState is the unchanged currentState.
                                    model.setMultiViewState(newState)
                                    // update video

                                    if (keepFocus) {
                                        // keepFocus covers both an edge press and a changed index,
                                        // and in either case the event is consumed here without
                                        // asking FocusFinder.
                                        return true
                                    }

                                    // shift focus
                                    val nextFocus = FocusFinder.getInstance()
                                        .findNextFocus(controller.binding.root, focusedFragment.view, c_2.A(event))
                                    // FocusFinder searches from the focused tile's view within the
                                    // root binding view. When it finds nothing, up and down leave
                                    // the grid for the layout selector or the audio settings after
                                    // resetHiddenOverlay, and any other key is left unhandled.
                                    if (nextFocus != null) {
                                        nextFocus.requestFocus()
                                    } else if (event.isUpKey) {
                                        controller.viewModel.resetHiddenOverlay()
                                        controller.binding.multiSelectorOverlay.binding.multiSelectedLayout.requestFocus()
                                    } else if (event.isDownKey) {
                                        controller.viewModel.resetHiddenOverlay()
                                        controller.binding.multiSelectorAudioSettings.requestFocus()
                                    } else {
                                        handled = false
                                    }
                                }
                            } else {
                                // handle focus outside the PlaybackFragments
                                if (controller.viewModel.getMultiViewState().layoutSelectorMode == ExpandState.DEFAULT) {
                                    // Focus outside the tiles uses the same selector-mode dispatch
                                    // as back on a tile, but applies it to every key.
                                    handled = controller.handleKeyEvent(event)
                                } else if (controller.viewModel.getMultiViewState().layoutSelectorMode == ExpandState.EXPANDED) {
                                    handled = controller.handleDismissKey(event)
                                } else {
                                    handled = false
                                }
                            }
                        }
                    }
                    else -> {
                        // Any overlay state other than NO_OVERLAY and FULL_OVERLAY selects the
                        // first video on every key-down, and the event counts as handled.
                        controller.viewModel.selectFirstVideo()
                    }
                }
            }
        } else {
            handled = false
        }

        return handled
    }
}
