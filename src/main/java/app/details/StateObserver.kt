/*
 * Reacts to LiveData emissions for two screens, chosen by kind. For kind 0 it takes the first
 * content of a successful result on a ContentDetailsFragment, builds an analytics screen from the
 * mapping that matches the fragment's click-through type, stores the screen name on the fragment
 * and tracks it. For any other kind it applies a MultiViewState to a TortaZoFragment. It arranges
 * the containers through a ConstraintSet, adds or updates playback fragments or placeholders,
 * mutes panels, refreshes the layout selector and hands the selected panel's views to the key
 * controller. The fragment and value are cast per branch, so kind must match them.
 */
package app.details

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import androidx.lifecycle.Observer
import app.classification.PlaybackSpeed
import app.alvevio.MultiSelectorAdapter
import app.layout.ExpandState
import app.layout.LayoutMode
import app.layout.LayoutSelectorUIModel as LayoutSelectorUiModel
import app.layout.MultiAsset
import app.layout.MultiViewState
import app.layout.PlaceholderTextView
import app.model.MultiLayout
import app.ui.UiUtils
import app.ui2.Result2
import app.ui2.safeGet
import app.ui2.toScreenData
import analytics.AnalyticsScreen
import au.com.velsarex.network.model.analytics.screen.ContentScreen
import au.com.velsarex.network.model.home.Content
import helpers.LayoutHelpers
import tortazo.FullViewLayoutListener
import tortazo.FullViewRender
import tortazo.LayoutChangeListener
import tortazo.TortaZoFragment
import tortazo.PanelCallback
import tortazo.ShowPlayerViewLambda
import app.model.ClickThroughType
import playback3.PlaybackFragment
import text.replacePlaceholders
import timber.log.Timber

/**
 * Observer whose [kind] selects the handler: 0 tracks the content details screen,
 * any other value applies a multi-view state.
 */
class StateObserver(
    private val kind: Int,
    private val fragment: Fragment
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                fragment as ContentDetailsFragment
                // This cast is unchecked. A value that is not a Result2 throws here, while Error
                // and Loading results are ignored below.
                t as Result2<List<Content>?>
                with(fragment) {
                    when (t) {
                        is Result2.Success<*> -> {
                            (safeGet(0, t.getValue()) as Content?).let { content ->
                                val videoName =
                                    content?.contentData?.clickThrough?.title ?: ""
                                // Each name falls back to an empty string. The branches below
                                // treat an empty name as missing and answer with
                                // AnalyticsScreen.EMPTY, except the collection branch.
                                val showName =
                                    content?.contentData?.contentDisplay?.headline ?: ""
                                val seasonName =
                                    content?.contentData?.contentDisplay?.editorialLabel ?: ""
                                val contentType =
                                    content?.contentData?.playback?.info?.type ?: ""

                                // Take screen data mapping according to clickthroughtype
                                val screenData: ContentScreen? =
                                    viewModel.analyticsMapping?.screenTracking?.content
                                // The branch is chosen by the fragment's own clickThrough type,
                                // not by the content's. A null clickThrough falls to the else
                                // branch and yields EMPTY.
                                val screenTracker =
                                    when {
                                        clickThrough?.type == ClickThroughType.MOVIES_ASSET -> {
                                            // use movie details mapping
                                            val movieDetails =
                                                screenData?.movieDetails
                                            // Example: a dataScreenName of
                                            // "movies:${clickthrough.title}" with the title
                                            // "Ocean" becomes "movies:Ocean".
                                            if (videoName.isEmpty()) {
                                                // return empty screen
                                                AnalyticsScreen.EMPTY
                                            } else {
                                                // This value only feeds toScreenData. After the
                                                // when, the property is reassigned from the
                                                // tracker's name.
                                                screenName =
                                                    movieDetails?.dataScreenName?.replace(
                                                        "\${clickthrough.title}",
                                                        videoName
                                                    ) ?: ""
                                                // A mapping without movieDetails gives null here,
                                                // and a null tracker is sent as EMPTY below.
                                                movieDetails?.toScreenData(screenName)
                                            }
                                        }
                                        clickThrough?.type == ClickThroughType.SHOWS_ASSET -> {
                                            // use show details mapping
                                            val episodeDetails =
                                                screenData?.episodeDetails
                                            // Both the season name and the show name are needed.
                                            // If either is empty, no episode screen is built.
                                            if (seasonName.isEmpty() || showName.isEmpty()) {
                                                // return empty screen
                                                AnalyticsScreen.EMPTY
                                            } else {
                                                screenName =
                                                    episodeDetails?.dataScreenName?.let {
                                                        replacePlaceholders(
                                                            it,
                                                            "\${contentDisplay.headline}" to showName,
                                                            "\${contentDisplay.editorialLabel}" to seasonName
                                                        )
                                                    } ?: ""
                                                // A missing episodeDetails mapping leaves the
                                                // tracker null, and the name falls back to an empty
                                                // string.
                                                episodeDetails?.toScreenData(screenName)
                                            }
                                        }
                                        clickThrough?.type == ClickThroughType.ASSET -> {
                                            // use extra mapping
                                            val extras =
                                                screenData?.extras
                                            // Extras need a playback type and a title. The show
                                            // name is passed even when it is empty.
                                            if (contentType.isEmpty() || videoName.isEmpty()) {
                                                // return empty screen
                                                AnalyticsScreen.EMPTY
                                            } else {
                                                screenName =
                                                    extras?.dataScreenName?.let {
                                                        replacePlaceholders(
                                                            it,
                                                            "\${panels[0].contents[0].data.playback.info.type}" to contentType,
                                                            "\${panels[0].contents[0].data.contentDisplay.headline}" to showName,
                                                            "\${panels[0].contents[0].data.clickthrough.title}" to videoName
                                                        )
                                                    } ?: ""
                                                // The secondary section gets only the playback type
                                                // substituted, using plain String.replace. Example:
                                                // "extras:${panels[0].contents[0].data.playback.info.type}"
                                                // with the type "clip" becomes "extras:clip".
                                                extras?.toScreenData(
                                                    screenName,
                                                    extras.dataScreenSec0.replace(
                                                        "\${panels[0].contents[0].data.playback.info.type}",
                                                        contentType
                                                    )
                                                )
                                            }
                                        }
                                        // Collection screens read the title from the fragment's
                                        // clickThrough, not from the content, and they do not
                                        // check whether it is empty. A missing mapping returns
                                        // EMPTY.
                                        clickThrough?.type == ClickThroughType.COLLECTION -> {
                                            val videoName =
                                                clickThrough?.title ?: ""
                                            val collectionDetails =
                                                viewModel.analyticsMapping?.screenTracking?.content?.collectionDetails
                                            screenName =
                                                collectionDetails?.dataScreenName?.replace(
                                                    "\${collectionName}",
                                                    videoName
                                                ) ?: ""
                                            collectionDetails?.toScreenData(screenName)
                                                ?: AnalyticsScreen.EMPTY
                                        }
                                        else -> AnalyticsScreen.EMPTY
                                    }
                                // The fragment's screenName ends up as the tracker's name, or
                                // empty when there is no tracker. A null tracker is sent as
                                // AnalyticsScreen.EMPTY.
                                screenName = screenTracker?.name ?: ""
                                adobeAnalyticsManager
                                    .trackScreen(screenTracker ?: AnalyticsScreen.EMPTY)
                            }
                        }
                        is Result2.Error -> {}
                        is Result2.Loading -> {}
                    }
                }
            }
            else -> {
                fragment as TortaZoFragment
                t as MultiViewState
                with(fragment) {
                    Timber.d("state = $t")

                    //Set views layout params according to state
                    when (t.multiState) {
                        // Standard and multiview share the container path. The selected layout's
                        // count decides how many containers receive content.
                        LayoutMode.STANDARD_VIEW_STATE, LayoutMode.MULTIVIEW_STATE -> {
                            val assetsList = t.multiAssetList
                            val isLandscape =
                                UiUtils.isLandscape(
                                    requireContext()
                                )
                            //Apply constrain set to update layout.
                            val container = binding.multiViewContainer
                            // Cloning copies the container's current constraints. Only visibility
                            // changes are added, and the set is then handed to
                            // LayoutChangeListener.
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(container)

                            //Add container ids in sequence as per user selected layout (1,2,3,4)
                            val containerIDS = ArrayList(t.containerOrder.map {
                                // containerOrder holds indexes into fourContainerIds. Example: the
                                // order [2, 0, 1, 3] puts position 0 into the third container id.
                                // An index outside the table's range throws.
                                TortaZoFragment.fourContainerIds[it.toInt()]
                            })
                            for (index in containerIDS.indices) {
                                // Example: with a layout count of 2, positions 0 and 1 get
                                // content, and the remaining positions are hidden and emptied.
                                // assetsList needs at least count entries, or assetsList[index]
                                // throws.
                                if (index < t.selectedMultiLayout.count) { //only as many containers as the selected layout has
                                    val multiAssetItem = assetsList[index]
                                    if (multiAssetItem is MultiAsset.Video) {
                                        //Check we have valid assets
                                        val video = multiAssetItem.video
                                        //Set visibility container on screen based on selected asset index
                                        val containerId = containerIDS[index]
                                        //Add playback fragment only once in a container (if does not exist)
                                        var playerFragment = getPlaybackFragment(index)
                                        // A playback fragment is created only when none exists at
                                        // this index and the asset has a video. An existing
                                        // fragment just gets its "arg_container_id" argument
                                        // updated to the new position.
                                        if (playerFragment == null &&
                                            video != null
                                        ) {
                                            //Add playback fragment inside the container
                                            val fragment = PlaybackFragment.newInstance(
                                                video, index,
                                                PanelCallback(this, index)
                                            )
                                            //Publish the fragment of the first container to the listener
                                            if (index == 0) {
                                                // Only the fragment created for position 0 is
                                                // published to playbackListener.
                                                playbackListener.setPlaybackFragment(fragment)
                                            }
                                            // commitNow adds the fragment synchronously, so it is
                                            // attached before this pass continues.
                                            childFragmentManager.commitNow {
                                                add(containerId, fragment)
                                            }
                                        } else if (playerFragment != null) {
                                            //Update same fragment position according to user selection
                                            playerFragment.arguments
                                                ?.putInt("arg_container_id", index)
                                        }
                                        // Video containers are marked visible in the constraint
                                        // set. The set is applied later through the layout
                                        // listener.
                                        constraintSet.setVisibility(containerId, View.VISIBLE)
                                    } else {
                                        //Show a placeholder text instead of a video

                                        //Set visibility container on screen based on selected asset index
                                        val containerId = containerIDS[index]
                                        // A non-video asset first hides the container through
                                        // hideContainer. A PlaceholderTextView is then added and
                                        // the container is made visible again in the set.
                                        hideContainer(index, constraintSet, containerIDS)
                                        //Static text Container to replace Video fragment
                                        binding.root.findViewById<FrameLayout>(containerId)?.apply {
                                            addView(
                                                PlaceholderTextView(requireContext(), null).apply {
                                                    PlaceholderTextView.applyPlaceholder(
                                                        this,
                                                        index
                                                    )
                                                })
                                        }
                                        constraintSet.setVisibility(containerId, View.VISIBLE)
                                    }
                                } else {
                                    //Make container invisible and remove its views
                                    hideContainer(index, constraintSet, containerIDS)
                                    // Positions beyond the layout count are hidden, have every
                                    // child view removed, and are set to GONE in the constraint
                                    // set.
                                    val containerId = containerIDS[index]
                                    //Remove the views in the container
                                    binding.root.findViewById<FrameLayout>(containerId)
                                        ?.removeAllViews()
                                    constraintSet.setVisibility(containerId, View.GONE)
                                }
                            }
                            // Requesting layout before adding the listener lets
                            // LayoutChangeListener see sizes that are valid.
                            view?.requestLayout()

                            // Handle layout targets further using this view's size. The size will
                            // not be valid until the view's layout has been executed.
                            view?.addOnLayoutChangeListener(
                                LayoutChangeListener(
                                    isLandscape, this,
                                    t, constraintSet, containerIDS
                                )
                            )
                            //Update playback fragments according to assets selection
                            forEachPlaybackFragment(t, ShowPlayerViewLambda)

                        }
                        // Full view skips the container loop. FullViewLayoutListener gets an
                        // unchanged clone of the constraints.
                        LayoutMode.FULL_VIEW_STATE -> {
                            //Apply constrain set to update layout.
                            val container = binding.multiViewContainer
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(container)
                            view?.requestLayout()
                            // Handle layout targets further using this view's size. The size will
                            // not be valid until the view's layout has been executed.
                            view?.addOnLayoutChangeListener(
                                FullViewLayoutListener(
                                    this, constraintSet
                                )
                            )
                            //Apply playbackViewModel to Full screen on selected asset
                            LayoutHelpers.selectedIndex(t)
                                ?.let {
                                    // FullViewRender runs only when a selected index can be found
                                    // for this state.
                                    forEachPlaybackFragment(
                                        t,
                                        FullViewRender(it, t)
                                    )
                                }
                        }
                        else -> {}
                    }

                    // This part runs after the layout-mode handling for every mode, including
                    // modes with no layout branch.
                    val selectedVideo = t.selectedVideo
                    val assetsList = t.multiAssetList
                    // The mapping is rebuilt because the earlier list was local to its branch.
                    // Here only its size is used, to walk container positions.
                    val containerId = t.containerOrder.map {
                        TortaZoFragment.fourContainerIds[it.toInt()]
                    }
                    // Mute states change only when there is a selected video and the asset list is
                    // not empty.
                    if (selectedVideo != null && assetsList.isNotEmpty()) {
                        val index = LayoutHelpers.selectedIndex(t)
                        index?.let {
                            for (containerIndex in containerId.indices) {
                                // Example: with selected index 1, panels 0, 2 and 3 are muted.
                                // Panel 1 is muted only when its speed is not X1.
                                val playerFragment =
                                    getPlaybackFragment(containerIndex)
                                // Only the selected panel plays sound, and only at normal speed
                                playerFragment?.playerController?.player?.setMuted(
                                    containerIndex != index ||
                                            (playerFragment.playbackViewModel.
                                            playbackSpeed.value != PlaybackSpeed.X1)
                                )
                            }
                        }
                    }
                    //Layout selector overlay
                    val layoutSelectorView = binding.multiSelectorOverlay
                    //Set layout list data
                    layoutSelectorView.updateViewState(t)
                    // An expanded selector takes focus, so key input goes to the layout list.
                    if (t.layoutSelectorMode == ExpandState.EXPANDED) {
                        layoutSelectorView.binding.root.requestFocus()
                    }
                    // The audio settings are hidden only in the HIDDEN state and shown in any
                    // other state.
                    if (t.layoutSelectorMode == ExpandState.HIDDEN) {
                        binding.multiSelectorAudioSettings.visibility = View.GONE
                    } else {
                        binding.multiSelectorAudioSettings.visibility = View.VISIBLE
                    }

                    //Refresh the selectable layouts
                    if (LayoutHelpers.isLayoutSelectable(
                            viewModel.getMultiViewState()
                        )
                    ) {
                        (layoutSelectorView.binding.splitViewSelectorRecyclerview.adapter as? MultiSelectorAdapter)?.apply {
                            val layoutList = t.layoutList
                            val selectedMultiLayout = t.selectedMultiLayout
                            // STANDARD is never offered. Every other layout is flagged as selected
                            // when it equals the state's selectedMultiLayout.
                            val list = layoutList.filter { it != MultiLayout.STANDARD }
                                .map { it ->
                                    LayoutSelectorUiModel(
                                        it,
                                        it == selectedMultiLayout
                                    )
                                }
                                .toList()
                            // Calling notifyDataSetChanged in the callback rebinds every row once
                            // the submitted list has been applied.
                            submitList(list) {
                                notifyDataSetChanged()
                            }
                        }
                    }

                    //Hand the views of the selected panel to the key controller
                    LayoutHelpers.selectedIndex(t)
                        ?.let {
                            // The key controller gets the selected panel's bindings only when a
                            // playback fragment exists at that index.
                            getPlaybackFragment(it)?.let { playbackFragment ->
                                keyController.value?.apply {
                                    playerHolder = playbackFragment.binding2
                                    controlsHolder = playbackFragment.controlsBinding
                                }
                            }
                            //Restart the delayed action after the state change.
                            if (binding.root.handler != null) {
                                // The handler can be null while the view is detached, hence the
                                // check. Removing first means only one pending action is queued.
                                binding.root.handler.removeCallbacks(pendingAction)
                            }
                            // The delay is 1000 * 5 = 5000 ms, counted again from each state
                            // change that has a selected index.
                            binding.root.postDelayed(pendingAction, 1000 * 5)
                        }
                }
            }
        }
    }
}
