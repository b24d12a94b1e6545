/*
 * Hosts the TV video player. onCreate builds the player dependency graph from the shared common
 * component, publishes it through PlayerInjector and creates the view model factory, all before
 * super.onCreate. On a fresh start it then adds a VideoPlayerFragment that carries the asset from
 * the launching intent. The view model is created lazily from that factory, so it must not be read
 * before onCreate has set it. Key and back presses go first to the player fragment and reach the
 * default handling only when it does not consume them; every key event and each resume also report
 * user interaction to the view model.
 */
package au.com.velsarex.feature.player.tv

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content

import base.BaseActivity

import common.BackPressHandler
import common.BaseFragment
import common.CommonComponentHolder

import dagger.internal.DoubleCheck

import injection.PlayerApplicationModule
import injection.PlayerComponent
import injection.PlayerInjector
import injection.PlayerModule

import java.util.Objects

import modules.ApplicationContextModule

import videoplayer.VideoPlayerFragment
import videoplayer.VideoPlayerViewModel

import viewmodel.ActivityAwareViewModel
import viewmodel.ViewModelFactory

class VideoPlayerActivity : BaseActivity(R.id.player_activity_root) {
    /** Assigned in [onCreate] once the player component is built. */
    lateinit var videoPlayerActivityVMFactory: ViewModelFactory<VideoPlayerViewModel>
    /**
     * Created on first access through the factory set in onCreate; reading it earlier throws,
     * because the lateinit factory is still unset. An ActivityAwareViewModel is bound through
     * viewModelBinder once, at that first access.
     */
    val viewModel: VideoPlayerViewModel by lazy {
        val res = ViewModelProvider(this, videoPlayerActivityVMFactory).get(VideoPlayerViewModel::class.java)
        if (res is ActivityAwareViewModel) {
            viewModelBinder.bind(res)
        }
        res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val commonAppComponent = CommonComponentHolder.getInstance().getCommonAppComponent()
        // Throws a NullPointerException if the common component has not been set up yet, since the
        // player component is built on it.
        Objects.requireNonNull(commonAppComponent)
        val applicationModule = PlayerApplicationModule(application)
        val contextModule = ApplicationContextModule(application)
        val playerModule = PlayerModule(0)
        val playerComponent = PlayerComponent(playerModule, contextModule, applicationModule, commonAppComponent, null)
        // Stored globally so code outside this activity can reach the same component.
        PlayerInjector.component = playerComponent
        val service = commonAppComponent.activityService()
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable component method")
        activityService = service
        videoPlayerActivityVMFactory = ViewModelFactory(DoubleCheck.lazy(playerComponent.videoPlayerViewModelProvider))

        // Runs only after activityService and the factory are assigned, so anything in the base
        // class that needs them during onCreate finds them ready.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        // Skipped when restoring from saved state, because the fragment manager then restores the
        // existing fragment and adding another would duplicate it.
        if (intent.hasExtra("arg_asset") && savedInstanceState == null) {
            intent.getParcelableExtra<Content>("arg_asset")?.let {
                val versionName = intent.getStringExtra("arg_version_name")
                // Playback is taken to have been running unless the caller says otherwise.
                val wasPlaying: Boolean = intent.getBooleanExtra("was_playing", true)
                val fragmentManager = supportFragmentManager
                val tag = VideoPlayerFragment::class.java.name
                val existingFragment = fragmentManager.findFragmentByTag(tag)
                // Already showing the player in this container
                if (existingFragment is VideoPlayerFragment &&
                    (existingFragment.view?.parent as? ViewGroup)?.id == containerId
                ) {
                    // let is inline, so this return leaves onCreate itself and no second player is
                    // added.
                    return
                }
                val transaction = fragmentManager.beginTransaction()
                val fragment = VideoPlayerFragment()
                fragment.arguments = Bundle().apply {
                    putParcelable("arg_asset", it)
                    // A missing version name is passed on as an empty string, not null.
                    putString("arg_version_name", versionName ?: "")
                    putBoolean("was_playing", wasPlaying)
                }
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                transaction.f(containerId, fragment, tag)
                transaction.d()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onUserInteraction()
    }

    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        // Every key event counts as user interaction, whether or not anything handles it.
        viewModel.onUserInteraction()

        // The event counts as handled only if a player fragment exists and returns true; otherwise
        // it goes to the default dispatch.
        val handled = findPlayerFragment()?.handleKeyEvent(keyEvent) == true
        return handled || super.dispatchKeyEvent(keyEvent)
    }

    override fun onBackPressed() {
        // The player fragment may consume the back press itself
        val consumed = (findPlayerFragment() as? BackPressHandler)?.handleBackPressed() == true
        if (consumed) return
        // Presses the fragment does not consume go to the dispatcher, which runs any enabled
        // callbacks or, when there are none, the platform's default back handling.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Looks up the fragment in the root container; gives null if there is none or if it is not a
     * BaseFragment.
     */
    fun findPlayerFragment(): BaseFragment? =
        supportFragmentManager.findFragmentById(R.id.player_activity_root) as? BaseFragment

}
