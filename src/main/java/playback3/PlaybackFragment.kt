package playback3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import ads.ui.PlaybackUiViewModel
import app.binding.ControllerBinding
import app.binding.PlaybackBinding
import au.com.velsarex.player.tv.databinding.FragmentPlaybackBinding
import au.com.velsarex.utils.extensions.controlView
import app.classification.PlayerController
import app.classification.PlayerControls
import app.classification.UpNextStateListener
import app.layout.MultiState
import app.model.PlaybackModel
import app.model.VideoId
import app.analytics.PlayerAnalytics
import app.playback.BingePlaybackController
import app.player.PlaybackViewModel
import app.player.PlayerViewModel
import app.player2.PlayerFactory
import app.player2.PlayerWrapper
import app.player.error.PlaybackErrorMapper
import app.player.error.model.ErrorLayout
import app.player.error.model.PlayerErrorUIModel
import au.com.velsarex.ares.tv.R
import player.multiview.PlayerComposables
import au.com.velsarex.utils.extensions.argument
import componentprovider.AppComponentProvider
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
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
    val viewConfig: UpNextViewConfig get() = configProvider()

    /** Drives this player's ExoPlayer; set when the player is built for the video. */
    lateinit var playerController: PlayerController

    /** The playback screen's state: ads, key moments, prolonged pause and Up Next. */
    val playbackViewModel = PlaybackUiViewModel(null, SchedulerProvider()).apply {
        playbackUiStateData = MutableLiveData(PlaybackUiState())
    }
    var keyEventController: PlayerKeyController? = null
    var qualityListener: UpNextStateListener = VideoPlayerFragment.EmptyPlayerEventListener

    val isAdPlaying: Boolean
        get() = playbackViewModel.getPlaybackUiState().playerControlsState == PlaybackMode.ADS

    /** Asks the server for this player's stream and takes its player events; the object graph hands it in. */
    lateinit var playbackController: BingePlaybackController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as? AppComponentProvider)?.provideAppComponent()?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlaybackBinding.inflate(inflater, container, false)
        binding2 = PlaybackBinding.bind(binding.root)
        controlsBinding = ControllerBinding.bind(binding.videoPlayerView.controlView()!!.getChildAt(0))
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
        val screen = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<VideoPlayerFragment>().first().viewModel
        val model = PlayerViewModel(screen.analytics, playbackViewModel,
            PlaybackViewModel(SchedulerProvider(), screen, object : PlayerAnalytics {}, null, null))
        model.playerState.eventHandler = playbackController
        playerController = PlayerController(requireContext(), this, model)
        val player = PlayerWrapper(requireContext(), PlayerFactory(requireContext()).buildPlayer(requireContext()))
        player.addListener(playerController.listener)
        playerController.player = player
        binding.videoPlayerView.player = player
        // The player screen's one player takes the keys once it is shown; a multi-view's players take focus as they are selected.
        binding.videoPlayerView.isFocusable = true
        if (parentFragment is VideoPlayerFragment) view.post { binding.videoPlayerView.requestFocus() }
        model.videoIdData.observe(viewLifecycleOwner) { videoId ->
            model.disposables.add(playbackController.prepareHud(videoId).subscribe({ playback ->
                model.isLoading = false
                model.playbackModel = playback as PlaybackModel
                playerController.loadMedia(0L)
                player.play()
            }, { model.errorData.value = it }))
        }
        // A failed play or stream stops the player and shows the player's error content in its place.
        model.errorData.observe(viewLifecycleOwner) { error ->
            val info = PlaybackErrorMapper(playbackController, null, playbackController).playbackError(error)
            player.stop()
            binding.videoPlayerView.visibility = View.GONE
            binding.cardComposeView.setContent {
                PlayerComposables.errorContent(PlayerErrorUIModel(ErrorLayout.DETAILED, AnnotatedString(info.message), getString(R.string.player_error_code, info.code)))
            }
        }
        model.loadVideo(argument("arg_asset_id"))
    }

    override fun onDestroyView() {
        playerController.player?.eventTracker?.disposables?.clear()
        playerController.player?.release()
        playerController.viewModel.disposables.clear()
        super.onDestroyView()
    }

    /** This player becomes the one that the D-pad is on. */
    fun onSelected() {
        view?.requestFocus()
    }

    /** Enter on this player of a multi-view: it expands over the whole screen. */
    fun updateVideoState() {
        val model = (parentFragment as? TortaZoFragment)?.viewModel?.multiViewModel ?: return
        model.setMultiViewState(model.getMultiViewState().copy(multiState = MultiState.FULL_VIEW_STATE))
        model.setPlayerUiState(model.getPlayerUiState().copy(isInMultiView = false))
    }
}
