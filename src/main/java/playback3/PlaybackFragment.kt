/*
 * Plays one video. Once its view exists it builds a player from PlayerFactory, ties it to a
 * PlayerController and PlayerViewModel, and loads a video whenever the model's video id changes,
 * asking BingePlaybackController.prepareHud for the playback. A loaded playback feeds the
 * scrubber's thumbnails and the skip intro markers. When the video has credits, it also feeds an
 * Up Next countdown that loads the next video into the same player. Load failures reach errorData,
 * which stops the player and composes error content in its place. Whether the parent is
 * VideoPlayerFragment decides if this player takes focus, the activity's key controller, the
 * screen's sheet state and cast state.
 */
package playback3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import ads.ui.PlaybackUiViewModel
import app.binding.ControllerBinding
import app.binding.PlaybackBinding
import au.com.velsarex.player.tv.databinding.FragmentPlaybackBinding
import au.com.velsarex.utils.extensions.controlView
import app.classification.PlayerController
import app.classification.TimeBarListener
import app.scrubber.thumbnail.ScrubberController
import playerconfig.BifViewConfig
import app.controls.PlaybackControlsPresenter
import app.classification.CompositeListener
import app.classification.UpNextUiModel
import app.player.MarkerIntervalSupplier
import app.playback.model.toUpNextItem
import au.com.velsarex.ares.tv.R
import input.isLeftKey
import input.isRightKey
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import au.com.velsarex.widgets.core.StmButton
import upnext.UpNextPresenter
import upnext.UpNextResult
import upnext.UpNextStateObserver
import upnext.UpNextStatus
import app.classification.PlayerControls
import app.classification.PlaybackVisibilityListener
import app.model.PlayerIDModel
import app.classification.UpNextStateListener
import app.layout.MultiState
import app.model.CloseCaptionOption
import app.model.PlaybackModel
import app.model.VideoId
import app.analytics.PlayerAnalytics
import app.playback.BingePlaybackController
import au.com.velsarex.cast.CastManager
import castmodel.LocalPlayerContent
import app.player.PlaybackViewModel
import app.player.PlayerViewModel
import app.player2.PlayerFactory
import app.player2.PlayerWrapper
import app.subtitle.TextTrack
import com.google.android.exoplayer2.C
import app.player.error.PlaybackErrorMapper
import app.player.error.model.ErrorLayout
import app.player.error.model.PlayerErrorUIModel
import player.multiview.PlayerComposables as PlayerScreenComposables
import au.com.velsarex.utils.extensions.argument
import componentprovider.AppComponentProvider
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import player.multiview.PlayerActivity
import player.multiview.PlayerKeyController
import player.multiview.VideoPlayerFragment
import playback.state.PlaybackMode
import playback.state.PlaybackUiState
import playerconfig.UpNextViewConfig
import rx.SchedulerProvider
import tortazo.TortaZoFragment

/**
 * One player: plays one video of the player screen in the ExoPlayer view of fragment_playback.
 * The player screen (VideoPlayerFragment) holds one, its multi-view (TortaZoFragment) up to four.
 */
class PlaybackFragment : Fragment(), PlayerControls {

    companion object {
        /** A player for [videoId] in the multi-view's container [index], with its views' config. */
        fun newInstance(videoId: VideoId, index: Int, viewConfig: () -> UpNextViewConfig): PlaybackFragment =
            PlaybackFragment().apply {
                // Only the arguments bundle is restored when the system recreates a fragment.
                // configProvider is a plain field, so a recreated player falls back to the default
                // config.
                arguments = bundleOf("arg_asset_id" to videoId, "arg_container_id" to index)
                configProvider = viewConfig
            }
    }

    var binding: FragmentPlaybackBinding by viewLifecycleAwareProperty()
        private set
    /** The same views as [binding] under the player layout's binding, and the player view's controls. */
    var binding2: PlaybackBinding by viewLifecycleAwareProperty()
        private set
    var controlsBinding: ControllerBinding by viewLifecycleAwareProperty()
        private set
    private var configProvider: () -> UpNextViewConfig = { UpNextViewConfig() }
    /**
     * Calls the provider on every read. With the default provider each read is a new
     * UpNextViewConfig, and prepareUpNext reads it twice.
     */
    val viewConfig: UpNextViewConfig get() = configProvider()

    /** Drives this player's ExoPlayer; set when the player is built for the video. */
    lateinit var playerController: PlayerController

    /** The playback screen's state: ads (the stream's ad breaks from the playback controller's ads repository), key moments, prolonged pause and Up Next. */
    val playbackViewModel by lazy { PlaybackUiViewModel(playbackController.adsRepository, SchedulerProvider()).apply {
        // Built lazily on first read because playbackController, whose ads repository it takes, is
        // only injected in onCreate, and reading it earlier throws. The UI state starts as a
        // default PlaybackUiState.
        playbackUiStateData = MutableLiveData(PlaybackUiState())
    } }
    /**
     * Set only for the screen's single player, in onViewCreated, so it stays null in a multi-view.
     */
    var keyEventController: PlayerKeyController? = null
    /**
     * Read each time Up Next is prepared and handed to CompositeListener beside the loader. An
     * assignment therefore takes effect from the next loaded video on.
     */
    var qualityListener: UpNextStateListener = VideoPlayerFragment.EmptyPlayerEventListener

    /**
     * True only while the controls mode is ADS. The first read builds playbackViewModel.
     */
    val isAdPlaying: Boolean
        get() = playbackViewModel.getPlaybackUiState().playerControlsState == PlaybackMode.ADS

    /** Asks the server for this player's stream and takes its player events; the object graph hands it in. */
    lateinit var playbackController: BingePlaybackController
    /** Takes the screen's loaded content to a cast session; the object graph hands it in. */
    lateinit var castManager: CastManager

    /**
     * Injection must come before onViewCreated, which reads the lateinit playbackController and
     * castManager. If the application or its component is missing, the safe calls skip injection
     * and those reads throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as? AppComponentProvider)?.provideAppComponent()?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlaybackBinding.inflate(inflater, container, false)
        // binding2 wraps the same inflated root, so both bindings reach the same views.
        binding2 = PlaybackBinding.bind(binding.root)
        // controlView() is forced non-null, so the player view must already have its control view,
        // with the controls layout as its first child.
        controlsBinding = ControllerBinding.bind(binding.videoPlayerView.controlView()!!.getChildAt(0))
        // A focusable root lets onSelected's requestFocus on the fragment view take effect.
        binding.root.isFocusable = true
        return binding.root
    }

    /**
     * Builds this player's ExoPlayer and its controller. The video's playback loads each time the
     * view model is given a video: the playback controller asks the server for it, and the player
     * plays its stream from the resume point. Keys reach the player view, which has the focus.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The player screen's view model answers for the player's flags and analytics.
        val screen = host.viewModel
        // A new view model per view. It shares the screen's analytics and this fragment's
        // playbackViewModel, and its disposables collect every subscription made below until
        // onDestroyView clears them.
        val model = PlayerViewModel(screen.analytics, playbackViewModel,
            PlaybackViewModel(SchedulerProvider(), screen, object : PlayerAnalytics {}, null, null))
        model.playerState.eventHandler = playbackController
        playerController = PlayerController(requireContext(), this, model)
        // A fresh player for each view, because onDestroyView releases the previous one.
        val player = PlayerWrapper(requireContext(), PlayerFactory(requireContext()).buildPlayer(requireContext()))
        player.addListener(playerController.listener)
        playerController.player = player
        // The markers (the intro, Up Next's credits) are polled against this player's position.
        model.overlayViewModel.playhead = playerController
        // This same player object later goes into cast state and is the one released on destroy.
        binding.videoPlayerView.player = player
        // The controls' time bar and texts follow the player while it plays; a scrub of the time bar seeks it.
        controlsBinding.exoCustomProgress.addListener(TimeBarListener(playerController))
        // startTicking's subscription is kept in the model's disposables, so clearing them stops
        // the ticking.
        model.disposables.add(PlaybackControlsPresenter(playerController, controlsBinding).startTicking())
        // While the time bar is scrubbed, the thumbnails of the stream's BIF file show.
        val scrubber = ScrubberController(controlsBinding, model, BifViewConfig())
        // The player screen's one player takes the keys once it is shown; a multi-view's players take focus as they are selected.
        binding.videoPlayerView.isFocusable = true
        // Posted so the focus request runs only once the view is in the window.
        if (isScreensOnlyPlayer) view.post { binding.videoPlayerView.requestFocus() }
        // The screen's key controller hands this player the media keys wherever the focus is (a tray may hold it).
        if (isScreensOnlyPlayer) keyEventController = (requireActivity() as PlayerActivity).controller.also {
            // The activity's controller is shared, so these assignments point its key handling at
            // this player's views and controls.
            it.playerHolder = binding2
            // The handler returns true when the player view took the media key. Otherwise, Left or
            // Right with the control view hidden returns true after toggling it, so Right while
            // hidden shows the controls rather than scrubbing. A missing control view compares as
            // not hidden, and every other key returns false.
            it.controlsHolder = controlsBinding
            // Left or Right while the controls are hidden brings them up on the time bar, whose next keys scrub it.
            it.onKeyEvent = { key -> binding.videoPlayerView.dispatchMediaKeyEvent(key) ||
                ((key.isLeftKey || key.isRightKey) && binding.videoPlayerView.controlView()?.isVisible == false).also { show -> if (show) it.toggleControllerVisibility() } }
        }
        // The player screen's trays follow this player's state: paused, its sheet comes up.
        if (isScreensOnlyPlayer) model.playerStateData.observe(viewLifecycleOwner) { screen.sheetStateLiveData.value = it }
        // The screen's caption menu lists this player's text tracks, and its caption choice selects the English one or none.
        model.playerStateData.observe(viewLifecycleOwner) { updatePlaybackTracks() }
        // English subtitles are selected exactly when the tray's option is ENGLISH, and every
        // other option passes false.
        screen.playerUiStateLiveData.observe(viewLifecycleOwner) { player.selectEnglishSubtitle(it.trayUiState.selectedClosedCaptionsOption == CloseCaptionOption.ENGLISH) }
        // Runs for every id the model posts: the first is requested at the end of this method, and
        // each Up Next pick follows. Each run adds one more prepareHud subscription to the model's
        // disposables.
        model.videoIdData.observe(viewLifecycleOwner) { videoId ->
            model.disposables.add(playbackController.prepareHud(videoId).subscribe({ playback ->
                model.isLoading = false
                // The cast requires prepareHud to emit a PlaybackModel, whose content and video
                // models are read below.
                model.playbackModel = playback as PlaybackModel
                // The player screen's player (a multi-view's first, through the multi-view) tells it the loaded video; the
                // multi-view's other players keep their slots as chosen.
                if (host.playbackFragment === this@PlaybackFragment) with(playback.contentModel) {
                    (parentFragment as PlaybackVisibilityListener).onShown(PlayerIDModel(id, categoryId, channelId, hasCaptions)) }
                playerController.loadMedia(0L)
                player.play()
                // Only the screen's single player reports to cast: the player's current state, and
                // the playback paired with this player. onDestroyView clears that content again if
                // it still holds this player.
                if (isScreensOnlyPlayer) castManager.localPlayerState.apply { status = player.playbackState; content = LocalPlayerContent(playback, player) }
                // Thumbnails load only when the content has a BIF model, using both its SD and HD
                // addresses.
                playback.contentModel.bifModel?.let { scrubber.load(it.bifSdUrl, it.bifHdUrl) }
                // Over the stream's intro or recap marker the skip intro button shows.
                model.overlayViewModel.skipIntroMarkerTrigger.value = playback.videoModel.intro to playback.videoModel.recap
                prepareUpNext(model, playback, videoId)
            }, { model.errorData.value = it }))
        }
        // A failed play or stream stops the player and shows the player's error content in its place.
        model.errorData.observe(viewLifecycleOwner) { error ->
            val info = PlaybackErrorMapper(playbackController, null, playbackController).playbackError(error)
            // On error the player stops, its view leaves the layout, and the card view composes
            // the mapped message with the code formatted into player_error_code.
            player.stop()
            binding.videoPlayerView.visibility = View.GONE
            binding.cardComposeView.setContent {
                PlayerScreenComposables.errorContent(PlayerErrorUIModel(ErrorLayout.DETAILED, AnnotatedString(info.message), getString(R.string.player_error_code, info.code)))
            }
        }
        // The player screen's one player offers to skip the intro; a multi-view's players don't.
        if (isScreensOnlyPlayer) model.overlayViewModel.skipIntroMarker.observe(viewLifecycleOwner) { SkipIntroObserver(this).onChanged(UpNextResult(UpNextStatus.SUCCESS, it, null)) }
        // Requested last, once every observer above is registered. The id comes from newInstance's
        // arguments.
        model.loadVideo(argument("arg_asset_id"))
    }

    /**
     * Up Next, where the viewer has it on: once the playhead reaches the credits (else the next page's
     * countdown before the end), the next episode's tile shows with its countdown; it plays when the
     * countdown runs out or the tile is chosen.
     */
    private fun prepareUpNext(model: PlayerViewModel, playback: PlaybackModel, videoId: VideoId) {
        // Hidden first on every call, so a video without credits, or with Up Next turned off,
        // shows nothing left over from the previous video.
        binding2.videoPlayerUpNext.visibility = View.GONE
        val credits = playback.videoModel.credits
        if (credits == null || !viewConfig.config.isVisible) return
        // The up next button is found under the fragment root and forced non-null, so the layout
        // must contain it.
        val presenter = UpNextPresenter(binding2, binding.root.findViewById<StmButton>(R.id.video_player_up_next_button)!!, model, viewConfig,
            host.getPlayerViewFactory())
        // A pick hides Up Next and loads its id into this same player, and qualityListener hears
        // the pick too.
        val listener = CompositeListener({ next -> binding2.videoPlayerUpNext.visibility = View.GONE; model.loadVideo(next.id) }, qualityListener)
        // Takes the first true from the credits interval and completes, so Up Next shows at most
        // once per video. An interval that ends without a true fails with no element and goes to
        // the empty error handler.
        @Suppress("UNCHECKED_CAST")
        val reached = (MarkerIntervalSupplier(model.overlayViewModel, credits)() as Observable<Boolean>).filter { it }.firstOrError()
        val next = playbackController.playerContentRepository.getSeasons(videoId).map { it.toUpNextItem() }
        // Seasons load on the io scheduler and are held until the credits are reached, and
        // handling then runs on the main thread. Any error from either step leaves Up Next hidden.
        model.disposables.add(next.subscribeOn(Schedulers.io()).flatMap { up -> reached.map { up } }.observeOn(AndroidSchedulers.mainThread()).subscribe({ up ->
            UpNextStateObserver(presenter, model.overlayViewModel, listener, playerController)
                .onChanged(UpNextResult(UpNextStatus.SUCCESS, UpNextUiModel(up, playback.contentModel), null))
            binding2.videoPlayerUpNext.visibility = View.VISIBLE
            // Counts down from the item's own countdown, or from 10 when it has none.
            var left = up.countdown ?: 10
            val tick = object : Runnable {
                override fun run() {
                    // Stops ticking once Up Next is hidden, which a pick does.
                    if (binding2.videoPlayerUpNext.visibility != View.VISIBLE) return
                    binding2.videoPlayerUpNext.binding.countdown.text = getString(R.string.up_next_countdown, left.toString())
                    // Post-decrement: starting at 3, the text reads 3, 2, 1 and 0, one second
                    // apart. The tick that shows 0 makes the pick instead of posting again, so a
                    // countdown of n picks n seconds after the first tick, and a countdown of 0
                    // picks at once.
                    if (left-- == 0) listener.onPlayerEvent(up.nextContent) else binding2.videoPlayerUpNext.postDelayed(this, 1000)
                }
            }
            val upNext = binding2.videoPlayerUpNext
            // The first tick runs on the next loop, with no one-second delay.
            upNext.post(tick)
            // Pending ticks are removed when the view lifecycle is destroyed, so none runs against
            // a view that is gone.
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) upNext.removeCallbacks(tick)
            })
        }, { }))
    }

    /** The player screen this player is in; its view model answers for the player's flags, analytics and trays. */
    private val host get() = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<VideoPlayerFragment>().first()

    /** This is the player screen's one player, not one of a multi-view's. */
    private val isScreensOnlyPlayer get() = parentFragment is VideoPlayerFragment

    /** Hands the player screen this player's text tracks for its caption menu. */
    fun updatePlaybackTracks() {
        // Nothing is reported until the model has a video id.
        val videoId = playerController.viewModel.videoIdData.value ?: return
        // Only text track groups count. A missing player or track list gives an empty list.
        val tracks = playerController.player?.currentTracks?.groups.orEmpty().filter { it.type == C.TRACK_TYPE_TEXT }
        // Each group's first format supplies the label and language. The list goes to the screen
        // under the current video id.
        host.viewModel.setAudioTracks(videoId, tracks.map { with(it.getTrackFormat(0)) { TextTrack(label, language) } })
    }

    /**
     * Teardown runs in a set order: the player's event tracker subscriptions first, then the
     * player itself. Then comes the cast content, and last the model's subscriptions, whose
     * clearing stops loads, ticking and Up Next.
     */
    override fun onDestroyView() {
        playerController.player?.eventTracker?.disposables?.clear()
        playerController.player?.release()
        // Cleared only when the cast content holds this player, so content belonging to another
        // player stays.
        castManager.localPlayerState.run { if ((content as? LocalPlayerContent)?.player == playerController.player) content = null }
        playerController.viewModel.disposables.clear()
        super.onDestroyView()
    }

    /** This player becomes the one that the D-pad is on. */
    fun onSelected() {
        // Does nothing once the view is gone.
        view?.requestFocus()
    }

    /** Enter on this player of a multi-view: it expands over the whole screen. */
    fun updateVideoState() {
        // Only a player inside TortaZoFragment expands. Anywhere else, nothing changes.
        val model = (parentFragment as? TortaZoFragment)?.viewModel?.multiViewModel ?: return
        // FULL_VIEW_STATE makes multiview LayoutHelpers report the multi-view as visible rather
        // than open.
        model.setMultiViewState(model.getMultiViewState().copy(multiState = MultiState.FULL_VIEW_STATE))
        model.setPlayerUiState(model.getPlayerUiState().copy(isInMultiView = false))
    }
}
