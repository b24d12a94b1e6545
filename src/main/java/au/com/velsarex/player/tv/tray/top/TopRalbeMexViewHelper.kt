/*
 * Connects a TopRalbeMexView to a PlayerViewModel for the life of a lifecycle owner. setup
 * observes the player UI state and pushes each tray state into the view, then routes the viewer's
 * picks to the tray view model; each call of setup adds another observer. The helper registers
 * itself with the owner's lifecycle when built and disposes its disposables on ON_DESTROY.
 */
package au.com.velsarex.player.tv.tray.top

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleOwner
import app.player2.PlayerWrapper
import java.util.concurrent.TimeUnit
import player.multiview.PlayerViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import rx.SchedulerProvider

class TopRalbeMexViewHelper(
    lifecycleOwner: LifecycleOwner,
    private val topTray: TopRalbeMexView,
    private val viewModel: PlayerViewModel,
    private val schedulers: SchedulerProvider,
) : LifecycleObserver {

    private val lifecycle: LifecycleOwner = lifecycleOwner

    private var subscription: PlayerWrapper? = null

    private val disposables = CompositeDisposable()

    private val timer =
        Observable.interval(
            0L,
            1L,
            TimeUnit.SECONDS,
            Schedulers.computation()
        ).share()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Draws the tray from the player's tray state as it changes: its menus, and the quality, audio
     * and caption options with the ones selected; the viewer's picks go to the tray's controllers.
     */
    fun setup() {
        viewModel.playerUiStateLiveData.observe(lifecycle) { state ->
            val tray = state.trayUiState
            // The menu state goes first, then the option lists, each followed by its selected
            // option.
            topTray.updateUiState(tray)
            topTray.setVideoQualityOptions(tray.availableQualityOptionsData)
            topTray.setSelectedVideoOption(tray.selectedQualityOption)
            topTray.setAudioOptions(tray.audioOptionList)
            topTray.setSelectedAudioOption(tray.selectedAudioOption)
            topTray.setClosedCaptionsOptions(tray.closedCaptionsOptionsList)
            topTray.setSelectedClosedCaptionsOption(tray.selectedClosedCaptionsOption)
        }
        val controller = viewModel.trayViewModel
        topTray.onMenuItemSelected = { controller.handleModel(it) }
        topTray.setOnVideoOptionSelected { controller.videoQualityVM.setQuality(it) }
        // An audio pick builds a copy of the current tray state with only the selected audio
        // option replaced, and passes that copy to updatePlayerStatus.
        topTray.setOnAudioOptionSelected { option ->
            controller.audioOptionsVM.run { updatePlayerStatus(getPlayerUiState().trayUiState.copy(selectedAudioOption = option)) }
        }
        topTray.setOnCCOptionSelected { option ->
            controller.closedCaptionsVM.run { updatePlayerStatus(getPlayerStatus().copy(selectedClosedCaptionsOption = option)) }
        }
    }

    /**
     * Called by the lifecycle when the owner is destroyed; the LiveData observer above is removed
     * by LiveData itself at that point.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }
}
