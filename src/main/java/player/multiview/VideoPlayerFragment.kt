/*
 * Builds a player screen that holds either one PlaybackFragment or, when the view model reports
 * multi-view, a TortaZoFragment in the player container. After the child is attached,
 * onViewCreated sets up the top and bottom tray helpers and the LiveData observers that drive them
 * from the view model. Key presses go through onKeyEvent, which first updates playback and ad
 * timing on the child PlaybackFragment. It then sends the key to the visible HUD when
 * picture-in-picture is on, otherwise to the activity's controller, and otherwise to back
 * navigation. onShown keeps the multi-view asset list in step with the stream that became visible
 * and forwards visibility changes to playerEventListener.
 */
package player.multiview

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.classification.ErrorListener
import app.genre.DispatchingObserver
import app.classification.PlaybackVisibilityListener
import app.classification.PlayerComposables
import app.classification.PlayerViewFactory
import app.classification.UpNextState
import app.classification.UpNextStateListener
import app.host.PlaybackHost
import app.layout.MultiAsset
import app.menu.CarouselViewHolderFactory
import app.classification.UpNextUiModel
import app.model.NextVideoModel
import app.model.PlayerIDModel as PlayerIdModel
import app.model.PlaybackModel
import app.model.StartDelayModel
import app.model.VideoId
import au.com.velsarex.ares.tv.R
import au.com.velsarex.player.tv.databinding.FragmentVideoPlayerBinding
import au.com.velsarex.player.tv.tray.top.TopRalbeMexViewHelper
import au.com.velsarex.utils.extensions.argument
import au.com.velsarex.utils.extensions.controlView
import au.com.velsarex.utils.extensions.removeFromParentIf
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import bottomtray.BottomTrayViewHelper
import componentprovider.AppComponentProvider
import input.isActionDown
import input.isBackKey
import tortazo.FragmentListener
import tortazo.TortaZoFragment
import playback3.PlaybackFragment
import playback.state.PlaybackMode
import playerconfig.UpNextViewConfig
import rx.SchedulerProvider
import tracking.TrackingAnalytics
import upnext.UpNextSelectionHandler
import upnext.UpNextTileView
import viewmodel.FragmentViewModelFactory

/**
 * Hosts the video player (single or multi-view) together with the top and bottom trays and the HUD.
 */
class VideoPlayerFragment : KeyEventFragment(), PlayerComposables, PlaybackVisibilityListener, ErrorListener,
    FragmentListener {

    /**
     * Built on first access with videoPlayerVMFactory, which is lateinit and filled by injection
     * in onCreate; reading viewModel before that throws UninitializedPropertyAccessException.
     */
    val viewModel by lazy {
        ViewModelProvider(this, FragmentViewModelFactory(videoPlayerVMFactory, this)).get(PlayerViewModel::class.java)
    }

    /**
     * Assigned in onCreateView and read by keyEventHandler, the tray helpers and the observers set
     * up in onViewCreated.
     */
    var binding: FragmentVideoPlayerBinding by viewLifecycleAwareProperty()
    /**
     * Both lateinit fields are filled only by inject in onCreate; if the application context is
     * not an AppComponentProvider the safe cast skips injection and they stay unset.
     */
    lateinit var schedulers: SchedulerProvider
    lateinit var videoPlayerVMFactory: PlayerViewModelFactory
    /**
     * Outer listener that gets every onShown and onHidden call; while null, nothing is forwarded.
     */
    var playerEventListener: PlaybackVisibilityListener? = null
    var trackingAnalytics: TrackingAnalytics? = null
    /**
     * onViewCreated passes this to the HUD only when picture-in-picture is enabled, so it must be
     * set before the view is created to appear.
     */
    var hudFragment: Fragment? = null

    /**
     * Composable slots for the tray, HUD tile and up-next overlay, handed out only through the
     * PlayerComposables getters below.
     */
    private var placeholderComposable: @Composable (PlaybackModel) -> Unit =
        { asset -> TrayPlaceholder(asset) }
    private var tileComposable: @Composable (VideoId, StartDelayModel) -> Unit = { videoId, delay -> HudTile(videoId, delay) }
    private var overlayComposable: @Composable (UpNextUiModel) -> Unit = { metaData -> UpNextOverlay(metaData) }

    /**
     * Renames the JVM setter so it does not clash with the setPlaybackFragment override at the end
     * of the class, which has the same JVM signature.
     */
    @set:JvmName("assignPlaybackFragment")
    var playbackFragment: PlaybackFragment? = null

    /** The HUD fragment that the player screen shows where picture-in-picture is on. */
    fun setHudLifecycleOwner(fragment: Fragment) {
        hudFragment = fragment
    }

    /**
     * On first access this casts the activity to PlayerActivity and attaches the binding and focus
     * callback. Because it is lazy, later accesses reuse the same controller without attaching
     * again, so binding must already be inflated at that first access.
     */
    private val keyEventHandler by lazy {
        (activity as PlayerActivity).controller.also {
            it.attachPlayerBinding(binding)
            it.onVisibilityChanged = PlaybackFocusCallback(this)
        }
    }

    /**
     * Both tray helpers are created in onViewCreated, after the child player fragment has been
     * committed.
     */
    private var topTrayHelper: TopRalbeMexViewHelper by viewLifecycleAwareProperty()

    private var bottomTrayHelper: BottomTrayViewHelper by viewLifecycleAwareProperty()

    /**
     * At runtime a composable lambda is called with its own parameters plus a Composer and an Int,
     * so a two-parameter lambda is cast to Function4 and a one-parameter lambda to Function3.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHudContent(): Function4<VideoId, StartDelayModel, Composer, Int, Unit>? =
        tileComposable as Function4<VideoId, StartDelayModel, Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    override fun getUpNextContent(): Function3<UpNextUiModel, Composer, Int, Unit>? =
        overlayComposable as Function3<UpNextUiModel, Composer, Int, Unit>

    /**
     * Returning null here and in getLoadingContent means this screen gives no composable for those
     * slots.
     */
    override fun getBottomTrayContent(): Function3<PlaybackModel, Composer, Int, Unit>? =
        null

    override fun getLoadingContent(): Function2<Composer, Int, Unit>? =
        null

    @Suppress("UNCHECKED_CAST")
    override fun getTrayContent(): Function3<PlaybackModel, Composer, Int, Unit>? =
        placeholderComposable as Function3<PlaybackModel, Composer, Int, Unit>

    /**
     * upNextTileFactory is a var, so replacing it changes what later calls to this getter return.
     */
    override fun getPlayerViewFactory(): PlayerViewFactory = upNextTileFactory

    // Catch all key events in this fragment and pass them to the child views
    override fun onKeyEvent(keyEvent: KeyEvent): Boolean {

        // Only the ACTION_DOWN event is handled
        if (!keyEvent.isActionDown) return false

        // Every key-down reaches this call before any routing, including keys that end up
        // returning false.
        playbackFragment?.playbackViewModel?.updatePlaybackState(true)

        // Remove prompts on any key press
        playbackFragment?.playbackViewModel?.clearContextualEducationPrompt()

        // While an ad plays or multi-view is on, each key-down passes showPartialAdViewMS from the
        // child's view config to scheduleAdEnd.
        playbackFragment?.let {
            if (it.isAdPlaying || viewModel.getPlayerUiState().isMultiEnabled) {
                it.playbackViewModel.scheduleAdEnd(it.viewConfig.controllerViewConfig.showPartialAdViewMS)
            }
        }

        // A visible HUD consumes the key and its result is returned at once, skipping the back
        // handling below; a hidden HUD falls through.
        if (viewModel.isPipEnabled()) {
            if (binding.videoPlayerHud.isVisible) {
                return binding.videoPlayerHud.dispatchKeyEvent(keyEvent)
            }
        }

        // True only for Back while the controls are in PROLONGED_PAUSE; with no playbackFragment
        // the elvis gives false. In that case the control view is shown and the key is consumed
        // instead of leaving the screen.
        val prolongedPausePressed = playbackFragment
            ?.let { it.playbackViewModel.getPlaybackUiState().playerControlsState == PlaybackMode.PROLONGED_PAUSE && keyEvent.isBackKey }
            ?: false

        if (prolongedPausePressed) {
            keyEventHandler.playerHolder?.playerView?.controlView()?.show()
        } else if (!keyEventHandler.onKeyEvent(keyEvent)) {
            // Example: Back in KEY_MOMENTS that the controller did not handle calls resumeMiveVan,
            // hides the controls and returns true without calling onBackPressed.
            val alveVioPressed = playbackFragment
                ?.let { it.playbackViewModel.getPlaybackUiState().playerControlsState == PlaybackMode.KEY_MOMENTS && keyEvent.isBackKey }
                ?: false

            if (alveVioPressed) {
                playbackFragment
                    ?.let {
                        it.playbackViewModel.resumeMiveVan()
                        it.keyEventController?.onHideControls()
                    }
            } else {
                // Unhandled keys other than Back return false so they keep propagating, and Back
                // falls through to the activity.
                if (!keyEvent.isBackKey) {
                    return false
                }
                activity?.onBackPressed()
            }
        }

        // Reaching here means the key was consumed by the control view, the controller, the
        // KEY_MOMENTS branch or back navigation.
        return true
    }

    /**
     * Relies entirely on the interface's default members and is passed to the bottom tray in
     * onViewCreated.
     */
    private var relatedViewHolderFactory: CarouselViewHolderFactory = object : CarouselViewHolderFactory {}

    /**
     * Tray tiles are UpNextTileViews bound to their data and click handler, and the up-next view
     * is an empty ViewStub; requireContext throws if the fragment is not attached.
     */
    var upNextTileFactory: PlayerViewFactory = object : PlayerViewFactory {
        override fun createTrayView(tileData: NextVideoModel, onClick: UpNextSelectionHandler): View {
            return UpNextTileView(requireContext()).apply {
                bind(tileData, onClick)
            }
        }

        override fun createUpNextView(metaData: PlaybackModel): View = ViewStub(requireContext())
    }

    /**
     * Created once with empty text and reused, and each debug asset sets its text before show is
     * called.
     */
    internal val toast by lazy { Toast.makeText(requireContext(), "", Toast.LENGTH_SHORT) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs here, before onViewCreated reads viewModel or schedulers.
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as? AppComponentProvider)?.provideAppComponent()?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentVideoPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? PlaybackHost)?.release()
        // This sets the up-next listener for the resumed fragment.
        playbackFragment?.qualityListener = player.multiview.UpNextStateListener(this)
    }

    /**
     * The child fragment is committed with commitNow so that it exists before the tray helpers and
     * observers below run. In the multi-view branch, playbackFragment is not assigned here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps the screen awake while this fragment's view is shown.
        this.view?.keepScreenOn = true
        if (viewModel.getPlayerUiState().isMultiEnabled) {
            childFragmentManager.beginTransaction().apply {
                // The player id from the view model wins over the newInstance argument, so
                // arg_asset_id is used only when the state holds no id.
                val videoId = viewModel.getPlayerUiState().playerId?.videoID
                    ?: argument<VideoId>("arg_asset_id")

                // newInstance stores this list as an ArrayList under the same key.
                val relatedAssetList = argument<List<VideoId>>("arg_related_assets_list")

                val tortaZoFragment = TortaZoFragment.newInstance(videoId, relatedAssetList).apply {
                    playbackListener = TortaZoCallback(this@VideoPlayerFragment)
                }
                // replace drops whatever fragment already sits in player_view_container, while the
                // single-player branch uses add.
                replace(R.id.player_view_container, tortaZoFragment, null)
                // This may be the first access to keyEventHandler; it sends controller key events
                // to the multi-view fragment.
                keyEventHandler.onKeyEvent = KeyEventHandler(tortaZoFragment)
                commitNow()
            }
        } else {
            childFragmentManager.beginTransaction().apply {
                val videoId = viewModel.getPlayerUiState().playerId?.videoID
                    ?: argument<VideoId>("arg_asset_id")

                val playbackFragment = PlaybackFragment.newInstance(videoId, 0, ViewConfigProvider(this@VideoPlayerFragment))
                // Stored before the commit so onKeyEvent, onResume and the listener set at the end
                // of this method can reach it.
                this@VideoPlayerFragment.playbackFragment = playbackFragment
                add(R.id.player_view_container, playbackFragment, null)
                commitNow()
            }
        }

        topTrayHelper = TopRalbeMexViewHelper(viewLifecycleOwner, binding.videoPlayerTopTray, viewModel, schedulers)
        bottomTrayHelper = BottomTrayViewHelper(binding.videoPlayerBottomTray, viewModel)

        // These observers are bound to viewLifecycleOwner, so LiveData stops delivering to them
        // once the view is destroyed.
        viewModel.multiViewStateLiveData.observe(viewLifecycleOwner, Observer {
            binding.videoPlayerBottomTray.setMultiVisibility(it)
        })

        viewModel.sheetStateLiveData.observe(viewLifecycleOwner, SheetStateObserver(this))

        viewModel.viewStateLiveData.observe(viewLifecycleOwner, DispatchingObserver(this, 2))

        viewModel.cancelPlaylist.observe(viewLifecycleOwner, Observer {
            bottomTrayHelper.onCancelPlaylist()
        })

        // Only states that carry a debugAsset show the toast with its assetId; other states leave
        // it alone.
        viewModel.playerUiStateLiveData.observe(viewLifecycleOwner, Observer { state ->
            state.debugAsset?.let { asset ->
                toast.setText(asset.assetId)
                toast.show()
            }
        })

        // The helpers are set up after the observers above are registered.
        topTrayHelper.setup()

        bottomTrayHelper.setup(relatedViewHolderFactory, VideoSelectionHandler(this))

        // HudRemovalPredicate decides whether the HUD view is taken out of its parent.
        binding.videoPlayerHud.removeFromParentIf(HudRemovalPredicate(this))

        if (viewModel.isPipEnabled()) {
            binding.videoPlayerHud.showFragment(hudFragment, childFragmentManager)
        }

        (activity as? PlaybackHost)?.setInteractionListener(InteractionListener(this))

        // This sets the up-next listener once the view is ready. onResume sets it again when the
        // fragment resumes.
        playbackFragment?.qualityListener = player.multiview.UpNextStateListener(this)
    }

    /**
     * Runs when there is multi-view state or no player id yet. In multi-view, only the Video at
     * selectedVideoIndex that matches selectedVideo is replaced. For example, with [Video(a),
     * Video(b)], selectedVideoIndex 1 and selectedVideo b, showing c gives [Video(a), Video(c)],
     * if matchesVideo is true for b. selectedVideo becomes c even when no entry matched.
     */
    override fun onShown(playerID: PlayerIdModel) {
        // Update the state of the current stream
        if (!viewModel.getMultiViewState().isEmpty() || viewModel.getPlayerUiState().playerId == null) {
            val videoId = playerID.videoID
            viewModel.trayViewModel.loadVideo(playerID, true)
            if (!viewModel.getMultiViewState().isEmpty()) {
                viewModel.setMultiViewState(
                    viewModel.getMultiViewState().copy(
                        multiAssetList = viewModel.getMultiViewState().multiAssetList.mapIndexed { index, asset ->
                            if (
                                asset is MultiAsset.Video
                                && index == viewModel.getMultiViewState().selectedVideoIndex
                                && asset.matchesVideo(viewModel.getMultiViewState().selectedVideo)
                            ) {
                                MultiAsset.Video(videoId)
                            } else asset
                        },
                        selectedVideo = videoId
                    )
                )
            }
        }
        // Forwarded in every case, whether or not the state above changed.
        playerEventListener?.onShown(playerID)
    }

    override fun onHidden(playerID: PlayerIdModel) {
        // This forwards to onHidden on the outer listener.
        playerEventListener?.onHidden(playerID)
    }

    override fun onError(error: Throwable) {
    }

    companion object {
        /** The player screen for [videoID], with [relatedIDs] offered beside it and its players' view config. */
        fun newInstance(videoID: VideoId, relatedIDs: List<VideoId>, config: () -> UpNextViewConfig): VideoPlayerFragment =
            VideoPlayerFragment().apply {
                // config is called once here and its result is stored. The keys must match the
                // ones read in onViewCreated.
                arguments = bundleOf(
                    "arg_asset_id" to videoID,
                    "arg_related_assets_list" to ArrayList(relatedIDs),
                    "arg_view_config" to config()
                )
            }

        /**
         * This is a no-op listener that ignores up-next updates.
         */
        val EmptyPlayerEventListener = object : UpNextStateListener {
            override fun onUpNextStateChanged(it: UpNextState) = Unit
        }
    }

    /**
     * The multi-view branch of onViewCreated never assigns playbackFragment, so this override is
     * the only way it gets filled in that mode.
     */
    override fun setPlaybackFragment(playbackFragment: PlaybackFragment) {
        this.playbackFragment = playbackFragment
    }

}
