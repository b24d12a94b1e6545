/*
 * Hosts the multi-view playback screen and shares a PlayerViewModel that is resolved from the
 * activity's fragments. When the view is created, it initialises the view model with the asset and
 * related assets from its arguments, observes the multi-view state and connects the selector
 * overlay's callbacks to view-model calls. Child PlaybackFragments sit in up to four containers,
 * and getPlaybackFragment maps a position to its fragment through the state's containerOrder. Two
 * key handlers send remote keys to focus, selection, overlay or selector changes, and
 * hideContainer and forEachPlaybackFragment act on the child fragments.
 */
package tortazo

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import au.com.velsarex.ares.tv.R
import au.com.velsarex.utils.extensions.argument
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty

import databinding.FragmentMultiPlaybackBinding

import componentprovider.AppComponentProvider

import extensions.resetLayout
import extensions.selectedPosition

import keys.isGuideOrBack
import keys.isHome
import keys.isPlayPauseFastForward
import keys.isRewind
import keys.isUp
import keys.isUpOrDown

import logging.Logger

import app.model.PlayerIDModel as PlayerIdModel
import app.model.VideoId

import app.layout.ExpandState
import app.layout.MultiAsset
import app.layout.MultiViewState
import app.layout.OverlayState

import app.details.StateObserver

import app.classification.PlaybackVisibilityListener

import playback3.PlaybackFragment

import player.multiview.PlayerActivity
import player.multiview.PlayerViewModel
import player.multiview.PlayerViewModelFactory
import player.multiview.VideoPlayerFragment

import screens.ViewModelHost

import java.util.ArrayList

import javax.inject.Inject

/**
 * Default listener that ignores the playback fragment until a real listener is assigned to
 * playbackListener.
 */
internal object NoOpPlaybackListener : FragmentListener {
    override fun setPlaybackFragment(it: PlaybackFragment) = Unit
}

class TortaZoFragment : Fragment(R.layout.fragment_multi_playback),
    PlaybackVisibilityListener {

    companion object {
        /**
         * Indexed by the values in containerOrder, so every entry there must lie in 0..3 or the
         * lookup throws.
         */
        val fourContainerIds = arrayOf(
            R.id.multi_view_container_1,
            R.id.multi_view_container_2,
            R.id.multi_view_container_3,
            R.id.multi_view_container_4
        )

        /** A multi-view of [videoId] with the related assets that it offers beside it. */
        fun newInstance(videoId: VideoId, relatedAssets: List<VideoId>?): TortaZoFragment =
            TortaZoFragment().apply {
                // Related assets are copied into an ArrayList so the bundle can hold them. A null
                // list is stored as null, and onViewCreated reads that back as an empty list.
                arguments = bundleOf(
                    "arg_asset_id" to videoId,
                    "arg_related_assets_list" to relatedAssets?.let { ArrayList(it) }
                )
            }
    }

    /**
     * lateinit, so reading it before the injection in onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: PlayerViewModelFactory

    var binding: FragmentMultiPlaybackBinding by viewLifecycleAwareProperty()
        private set

    private val tvPlayerFragment: VideoPlayerFragment by lazy {
        parentFragment as VideoPlayerFragment
    }

    var playbackListener: FragmentListener = NoOpPlaybackListener

    /**
     * Resolved on first access through ParentViewModelProvider, so the instance depends on which
     * activity fragments exist at that moment and is then kept.
     */
    val viewModel: PlayerViewModel by lazy(
        ParentViewModelProvider<PlayerViewModel>(
            this,
            this@TortaZoFragment
        )
    )

    /**
     * This is a Lazy, not a delegated property: callers read .value, which is null when the host
     * activity is not a PlayerActivity.
     */
    val keyController = lazy {
        (activity as? PlayerActivity)?.controller
    }

    val pendingAction = DeferredAction(this, 0)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens only when the application provides the object graph; otherwise
        // viewModelFactory stays uninitialised.
        val context = requireActivity().applicationContext
        (context as? AppComponentProvider)?.provideAppComponent()?.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMultiPlaybackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When multi-view is disabled the view stays inert: there is no view-model init, no
        // observation and no overlay callbacks.
        if (!viewModel.getPlayerUiState().isMultiEnabled) {
            return
        }

        val assetId = argument<VideoId>("arg_asset_id")
        val relatedIds = arguments?.getParcelableArrayList<VideoId>("arg_related_assets_list")?.toList()
            ?: emptyList()
        viewModel.init(assetId, relatedIds)

        // Scoped to viewLifecycleOwner, so observation stops when the view is destroyed.
        viewModel.multiViewStateLiveData.observe(viewLifecycleOwner, StateObserver(1, this@TortaZoFragment))

        with(binding.multiSelectorOverlay) {
            setVisibility(View.VISIBLE)
            onMoreContentClick = {
                viewModel.showTopTray()
            }
            onExitSplitViewClick = {
                viewModel.selectFirstVideo()
            }
            // The false flag is passed through to applyLayout unchanged.
            onLayoutChange = { layout ->
                viewModel.multiViewModel.applyLayout(layout, false)
            }
            // Hides the overlay and expands the selector in a single state update; the Back branch
            // of handleDismissKey reverses exactly these two fields.
            onLayoutSelectorClick = {
                val mapper = viewModel.multiViewModel
                mapper.setMultiViewState(
                    mapper.getMultiViewState().copy(
                        selectedOverlayState = OverlayState.NO_OVERLAY,
                        layoutSelectorMode = ExpandState.EXPANDED
                    )
                )
            }
        }

        with(binding) {
            multiSelectorAudioSettings.setOnClickListener(PlaybackClickListener(this@TortaZoFragment))
            multiSelectorAudioSettings.onFocusChangeListener = FocusHighlightListener(this@TortaZoFragment)
        }
    }


    /**
     * Visibility callbacks are forwarded to the parent fragment, which must implement
     * PlaybackVisibilityListener or the cast throws.
     */
    override fun onShown(playerID: PlayerIdModel) =
        (parentFragment as PlaybackVisibilityListener).onShown(
            playerID
        )

    override fun onHidden(playerID: PlayerIdModel) = (parentFragment as PlaybackVisibilityListener).onHidden(
        playerID
    )


    fun selectCurrentPlayer(state: MultiViewState) {
        // Falls back to position 0 when nothing is selected; if no fragment is found there,
        // nothing happens.
        getPlaybackFragment(selectedPosition(state) ?: 0)?.onSelected()
    }

    fun focusCurrentPlayer() {
        getPlaybackFragment(selectedPosition(viewModel.getMultiViewState()) ?: 0)?.view?.requestFocus()
    }

    /**
     * Maps the position through containerOrder to a container id, then looks up the fragment in
     * that container. For example, containerOrder [2, 0] with index 0 gives
     * multi_view_container_3. An index out of range, or a fragment that is not a PlaybackFragment,
     * gives null.
     */
    fun getPlaybackFragment(index: Int): PlaybackFragment? {
        return viewModel.getMultiViewState().containerOrder
            .map { fourContainerIds[it] }
            .getOrNull(index)
            ?.let { id ->
                childFragmentManager.findFragmentById(id)
            } as? PlaybackFragment
    }

    /**
     * Branches are checked in order, so an Up key that also matches isUpOrDown takes only the
     * first branch. Transport and vertical keys return whatever the overlay's dispatch returns.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean =
        when {
            event.isUp() -> {
                focusCurrentPlayer()
                true
            }

            event.isGuideOrBack() -> {
                viewModel.hideOverlay()
                true
            }

            event.isPlayPauseFastForward() || event.isRewind() || event.isUpOrDown() ->
                binding.multiSelectorOverlay.dispatchKeyEvent(event)

            event.isHome() -> {
                // Home moves focus to the selected-layout view, whereas handleDismissKey moves it
                // to the split-view selector list.
                binding.multiSelectorOverlay.binding.multiSelectedLayout.requestFocus()
                true
            }
            else -> false
        }

    /**
     * Unlike handleKeyEvent, Up here selects the current player instead of focusing it, and the
     * keys passed on to the overlay always report handled.
     */
    fun handleDismissKey(event: KeyEvent): Boolean =
        when {
            event.isUp() -> {
                selectCurrentPlayer(viewModel.getMultiViewState())
                true
            }
            event.isGuideOrBack() -> {
                val state = viewModel.getMultiViewState()
                // Back only collapses an expanded selector and restores the full overlay; in any
                // other mode the key is still consumed.
                if (state.layoutSelectorMode == ExpandState.EXPANDED) {
                    viewModel.setMultiViewState(
                        state.copy(
                            selectedOverlayState = OverlayState.FULL_OVERLAY,
                            layoutSelectorMode = ExpandState.DEFAULT
                        )
                    )
                } else {
                    Logger.log("Layout selector not expanded, ignoring dismiss.")
                }
                true
            }
            event.isPlayPauseFastForward() || event.isRewind() || event.isUpOrDown() -> {
                binding.multiSelectorOverlay.dispatchKeyEvent(event)
                true
            }
            event.isHome() -> {
                binding.multiSelectorOverlay.binding.splitViewSelectorRecyclerview.requestFocus()
                true
            }
            else -> false
        }

    /**
     * Hides the container at [index] in [layoutParams], removes its playback fragment
     * and clears the container's views.
     */
    fun hideContainer(
        index: Int,
        layoutParams: ConstraintSet,
        ids: ArrayList<Int>
    ) {
        // index is a position in ids, and getPlaybackFragment below reads it through
        // containerOrder, so both must list the containers in the same order.
        val containerId = ids[index]

        // The container is made gone, pinned to all four parent edges and reset, so it keeps no
        // constraints that tie it to its siblings.
        layoutParams.setVisibility(containerId, ConstraintSet.GONE)
        layoutParams.connect(
            containerId,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )
        layoutParams.connect(
            containerId,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
        layoutParams.connect(
            containerId,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        layoutParams.connect(
            containerId,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        layoutParams.resetLayout(containerId)

        val existing = getPlaybackFragment(index)

        if (existing != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(existing)
            // commit is asynchronous, so the fragment may still be attached when removeAllViews
            // runs below.
            transaction.commit()

            // This list is always empty, so setAudioTracks receives an empty second argument.
            val captionTracks = emptyList<Nothing>()
            // Uses the same position as the container. A missing entry skips the track update
            // without logging, while a non-video asset logs a warning.
            val asset = viewModel.getMultiViewState().multiAssetList.getOrNull(index)

            if (asset != null) {
                if (asset is MultiAsset.Video) {
                    val video = asset.video
                    if (video != null) {
                        viewModel.setAudioTracks(video, captionTracks)
                    }
                } else {
                    Logger.warn(
                        "Asset at $index is not a video, cannot update tracks $captionTracks"
                    )
                }
            }
        }

        // Runs whether or not a fragment was found, emptying any views left in the container.
        binding.root.findViewById<FrameLayout>(containerId)?.removeAllViews()
    }

    /**
     * Invokes [operation] for every visible playback fragment; does nothing while no position is selected.
     */
    fun forEachPlaybackFragment(
        state: MultiViewState,
        operation: (index: Int, fragment: PlaybackFragment) -> Unit
    ) {
        // Acts only as a guard; the selected position is not used after this.
        selectedPosition(state) ?: return

        // Only the count of mapped ids drives the loop. Each index is looked up again through
        // getPlaybackFragment, which reads the view model's current state, not the state argument.
        val ids = state.containerOrder.map { fourContainerIds[it] }

        for (index in ids.indices) {
            getPlaybackFragment(index)?.let { fragment ->
                operation(index, fragment)
            }
        }
    }

}

/**
 * Resolves the view model through the last activity fragment that is not a [ViewModelHost],
 * falling back to [fragment].
 */
internal class ParentViewModelProvider<VM : ViewModel>(
    private val fragment: Fragment,
    private val owner: TortaZoFragment
) : Function0<VM> {

    override fun invoke(): VM = provideViewModel()

    @Suppress("UNCHECKED_CAST")
    private fun provideViewModel(): VM {
        val parent = fragment.requireActivity().supportFragmentManager.fragments
            .lastOrNull { it !is ViewModelHost }
            ?: fragment
        // A new Lazy is created and read straight away on every call, so nothing is cached here;
        // caching comes only from the viewModel delegate in TortaZoFragment.
        return lazy(KeyViewModelProvider(parent, owner)).value as VM
    }
}
