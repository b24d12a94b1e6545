/*
 * Activity that plays one asset, named by the arg_asset extra, in a VideoPlayerFragment alongside
 * persistent cast controls. onCreate injects first, then builds the cast mini controls and their
 * controller view from views in the layout. It finishes at once if the extra is missing; otherwise
 * it swaps in the player fragment and starts a two-minute poll whose subscription the view model
 * holds. onDestroy disposes the cast controller.
 */
package au.com.velsarex.ares.tv.player

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import app.playback.model.BingeVideoID as BingeVideoId
import app.tv.hud.HudContainerFragment as HudFragment
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import ui.upnext.PlayerConfigProvider
import ui.upnext.PlayerEventListener
import ui.upnext.UpNextTileFactory
import assetdetails.AssetDetailsMapper
import app.cast.controls.CastControllerListener
import app.cast.controls.CastControllerView
import app.cast4.CastControlSet
import app.cast4.CastMiniControls
import app.cast4.ControlHolder
import au.com.velsarex.player.cast.widget.CustomTimeBar
import player.multiview.PlayerActivity
import player.multiview.VideoPlayerFragment
import databinding.ActivityBingeVideoPlayerBinding
import playerstate.PlayerStateListener
import playerstate.PlayerViewModel
import app.ui2.ViewModelFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BingeVideoPlayerActivity : PlayerActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PlayerViewModel>
    /**
     * viewModels is lazy, so viewModelFactory is read only on first access, which comes after
     * injection in onCreate.
     */
    val viewModel: PlayerViewModel by viewModels { viewModelFactory }
    /** The persistent cast control and the controller view that binds it to the cast session. */
    val castControls = ControlHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        App.AppLocator.getComponent().injectBingeVideoPlayerActivity(this)

        super.onCreate(savedInstanceState)

        val binding = ActivityBingeVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.activityRoot)
        with(binding.activityRoot) {
            // requireViewById throws IllegalArgumentException when an id is missing, so the layout
            // must contain every cast view named here.
            castControls.controls = CastMiniControls(requireViewById(R.id.cast_persistent_control))
            // This relies on controls having just been set, since castViewRoot is read from it.
            // The listener ignores progress updates.
            castControls.uiMediaController = CastControllerView(this@BingeVideoPlayerActivity, CastControlSet(
                timeBar = requireViewById<CustomTimeBar>(R.id.cast_time_bar), timeSeparator = requireViewById(R.id.cast_time_separator),
                ffImageView = requireViewById(R.id.cast_forward), rwImageView = requireViewById(R.id.cast_rewind),
                positionTextView = requireViewById(R.id.cast_position), durationTextView = requireViewById(R.id.cast_duration),
                playPauseToggle = requireViewById(R.id.cast_play_pause), loadingProgressBar = requireViewById(R.id.cast_loading),
                assetTitleTextView = requireViewById(R.id.cast_asset_title), castViewRoot = castControls.controls?.root,
                mediaRouteButton = requireViewById(R.id.cast_media_route_button)
            ), object : CastControllerListener { override fun onProgressUpdated() {} })
        }

        val videoId = intent?.getParcelableExtra<BingeVideoId>("arg_asset")
        // With no asset the activity finishes, but the cast controls above are already built and
        // are still disposed in onDestroy.
        if (videoId == null) {
            finish()
        } else {
            val providerConfig = PlayerConfigProvider(this)

            val videoPlayer = VideoPlayerFragment.newInstance(
                videoID = videoId,
                relatedIDs = emptyList(),
                config = providerConfig
            )
            // The HUD, event listener and tile factory are set before the fragment is committed.
            videoPlayer.setHudLifecycleOwner(HudFragment())
            videoPlayer.playerEventListener = PlayerEventListener(this)
            videoPlayer.upNextTileFactory = UpNextTileFactory(this)

            val fragmentManager = supportFragmentManager
            // Pops the back stack when a fragment with the player's tag is already present
            if (fragmentManager.findFragmentByTag(videoPlayer.tag) != null) {
                fragmentManager.popBackStack()
            }
            // allowStateLoss lets the commit run after state has been saved without throwing, at
            // the cost of the change possibly being lost on restore.
            fragmentManager.commit(allowStateLoss = true) {
                replace(R.id.activity_root, videoPlayer)
            }

            val playerViewModel = viewModel
            val scheduler = Schedulers.io()
            // Polls every two minutes and reports the result on the main thread
            val disposable = Observable.interval(2L, 2L, TimeUnit.MINUTES, scheduler)
                .flatMap(AssetDetailsMapper(playerViewModel), Int.MAX_VALUE)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PlayerStateListener())
            // The subscription is not disposed in onDestroy; it lasts until the view model's
            // disposables are cleared.
            playerViewModel.disposables.add(disposable)
        }
    }

    override fun onDestroy() {
        castControls.uiMediaController?.dispose()
        super.onDestroy()
    }
}
