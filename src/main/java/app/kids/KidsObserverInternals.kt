/*
 * Applies one MultiViewState emission to a single multi-view player fragment. When the state is
 * active, it decides whether this fragment holds the selected slot and sets focus, overlay,
 * controller and title for the overlay mode. An inactive state only clears the overlay. After
 * that, on every emission, it attaches focus handling, applies the layout config for the
 * fragment's position, and posts a picture-in-picture visibility change when the wanted state
 * differs from the stored pipShown.
 */
package app.kids

// The merged branch of KidsObserver for a multi-view player fragment (app.multiview.MultiViewPlayerFragment
// and its overlay state, nowhere); moved aside from KidsObserver.kt and kept out. Nothing observes
// with that kind.

import android.view.View
import androidx.fragment.app.Fragment
import app.layout.ExpandState
import app.layout.MultiViewState
import app.layout.OverlayMode
import app.multiview.MultiViewPlayerFragment
import app.multiview.PipVisibilityTask
import app.model.MultiLayout
import app.state.hasSelection
import app.state.isActive
import app.state.isShown
import app.state.isSingleView
import app.state.positionOf
import app.state.videoIds
import au.com.velsarex.ares.tv.R
import au.com.velsarex.player.common.widgets.PlayerTopControls

/**
 * Owner and value are cast without checks. Only a MultiViewPlayerFragment owner with a non-null
 * MultiViewState works, and anything else throws.
 */
internal fun KidsObserver.runMultiView(t: Any?) {
                val fragment = owner as MultiViewPlayerFragment
                val playbackState = t as MultiViewState
                val hostIndex = fragment.playerIndex
                if (playbackState.isActive()) {
                    val id = fragment.videoId.id
                    // A player is current only when both the selected video id and the selected
                    // index match, so the same video shown in two slots is told apart.
                    val isCurrent = playbackState.selectedVideoId?.id == id &&
                        playbackState.selectedIndex == fragment.playerIndex
                    // Focus is not taken while the layout selector is open or the view is
                    // expanded, so those keep focus.
                    if (isCurrent && !fragment.multiViewModel.currentLayout().isSelectorOpen &&
                        playbackState.expandState != ExpandState.EXPANDED
                    ) {
                        fragment.binding.root.requestFocus()
                    }
                    // Any mode not handled below leaves the overlay and controller as they were.
                    when (playbackState.overlayMode) {
                        OverlayMode.FULL_OVERLAY -> {
                            // The overlay is shown for this slot, and its controller is hidden
                            // whether the slot is current or not.
                            fragment.updateOverlay(true, hostIndex, isCurrent)
                            fragment.binding.playerView.hideController()
                            val topControls = fragment.binding.selectionOverlay.binding.playerTopContainer
                            // Player 0 shows the exit label as its title in full overlay; other
                            // players show the current item title, or empty text when there is
                            // none.
                            if (hostIndex == 0) {
                                PlayerTopControls.setTitle(topControls, fragment.getString(R.string.multi_exit_button))
                            } else {
                                PlayerTopControls.setTitle(
                                    topControls,
                                    fragment.playerViewModel.currentItem()?.content?.title ?: ""
                                )
                            }
                        }
                        // With no overlay the controller is neither shown nor hidden here, so it
                        // keeps its previous state.
                        OverlayMode.NO_OVERLAY -> {
                            fragment.updateOverlay(false, hostIndex, isCurrent)
                        }
                        OverlayMode.CONTROLS -> {
                            // In controls mode the overlay is hidden but controls are enabled for
                            // every player; only the current one actually shows its controller.
                            fragment.updateOverlay(false, hostIndex, showControls = true)
                            if (isCurrent) {
                                fragment.binding.playerView.showController()
                            } else {
                                fragment.binding.playerView.hideController()
                            }
                            // In controls mode, player 0 shows the current title rather than the
                            // exit label it shows in full overlay.
                            if (hostIndex == 0) {
                                val topControls = fragment.binding.selectionOverlay.binding.playerTopContainer
                                PlayerTopControls.setTitle(
                                    topControls,
                                    fragment.playerViewModel.currentItem()?.content?.title ?: ""
                                )
                            } else {
                                // Non-first players hide the custom title instead of setting it.
                                fragment.bindingController.customControlsTitle.visibility = View.GONE
                            }
                        }
                        else -> {}
                    }
                } else {
                    // An inactive state clears the overlay whatever its mode.
                    fragment.updateOverlay(false)
                }

                // Take focus when this player holds the selected video, or the first video of a single view.
                val videoId = fragment.videoId
                val index = fragment.playerIndex
                // The second test covers a single view with no selected index match: player 0
                // holding the first video takes focus.
                if (videoId.id == playbackState.selectedVideoId?.id && index == playbackState.selectedIndex ||
                    playbackState.isSingleView() && playbackState.videoIds().firstOrNull() == videoId && index == 0
                ) {
                    // attach runs before onSelected, so the focus controller is already bound when
                    // the fragment reacts to being selected.
                    fragment.focusController.attach(fragment)
                    fragment.onSelected()
                }

                // A video missing from the state falls back to position 0's config, and a missing
                // config to the fragment default.
                val position = playbackState.positionOf(fragment.videoId) ?: 0
                // The config is applied on every emission, whether the state is active or not.
                val config = fragment.multiViewModel.configAt(position)
                fragment.applyConfig(config ?: fragment.defaultConfig)

                val isHighlighted = playbackState.hasSelection() &&
                    playbackState.selectedVideoId == fragment.videoId &&
                    playbackState.selectedIndex == fragment.playerIndex
                val currentVideoId = fragment.videoId
                // For example, with the PIP layout and this video not among the shown ones, isPip
                // is true.
                val isPip = !playbackState.isShown(currentVideoId) && playbackState.layout == MultiLayout.PIP
                // Visibility is posted only when the wanted state differs from pipShown, so
                // repeated emissions do not re-post. For example, highlighted true and isPip false
                // gives true; if pipShown is false a task is posted, yet pipShown is then stored
                // as false.
                if ((isHighlighted || isPip) != fragment.pipShown) {
                    fragment.binding.root.post(PipVisibilityTask(fragment, isPip))
                    fragment.pipShown = isPip
                }
}
