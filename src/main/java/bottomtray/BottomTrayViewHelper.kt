/*
 * Wires the tray view's callbacks to the player's view model in one setup call. Content tiles come
 * from the caller's factory but report each click to both the caller and the tray. Category
 * choices go to the tray view model, and every player UI state is drawn into the tray. Hiding the
 * tray clears bottomTrayShown, and the playback toggle hears every visibility change.
 */
package bottomtray

import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.menu.CarouselViewHolderFactory
import app.menu.ContentItemViewHolder
import app.model.VideoContentModel
import au.com.velsarex.player.tv.tray.bottom.BottomRalbeMexView
import player.multiview.PlayerViewModel
import ralbemex.PlaybackToggleHandler
import ralbemex.TrayContext

/**
 * Ties the player screen's bottom tray to the player's view model: a chosen related video goes to
 * [setup]'s click handler, a chosen category to the tray's controller.
 */
class BottomTrayViewHelper(
    private val bottomTray: BottomRalbeMexView,
    private val viewModel: PlayerViewModel
) {
    /**
     * Call only once the tray sits in a view tree with a lifecycle owner: the owner is looked up
     * with a non-null assertion. The state observation then lasts as long as that owner's
     * lifecycle.
     */
    fun setup(contentFactory: CarouselViewHolderFactory, onContentClick: (VideoContentModel) -> Unit) {
        // The multi-view button enters the first offered layout, or leaves it for the first video.
        bottomTray.onMultiButtonClickEvent = ralbemex.ResetTrackSelection(ralbemex.TrayContext(bottomTray, viewModel))
        bottomTray.contentVHFactory = object : CarouselViewHolderFactory {
            override fun createViewHolder(parent: ViewGroup, onClickEvent: (VideoContentModel) -> Unit): ContentItemViewHolder =
                contentFactory.createViewHolder(parent) { content ->
                    onContentClick(content)
                    // The caller hears the click before the tray's own handler does.
                    onClickEvent(content)
                }
        }
        bottomTray.onItemSelected = { viewModel.trayViewModel.handleModel(it) }
        // The tray draws the player's tray state: the related categories and the chosen one's videos.
        viewModel.playerUiStateLiveData.observe(bottomTray.findViewTreeLifecycleOwner()!!) { state ->
            bottomTray.render(state.trayUiState, state.playerId?.videoID, viewModel.multiViewStateLiveData.value)
        }
        // The sheet (both trays) stands while the bottom tray shows; once it hides (Back, its timeout) the player's UI returns.
        val toggle = PlaybackToggleHandler(TrayContext(bottomTray, viewModel))
        // On hide, bottomTrayShown is cleared before the toggle runs; on show, the view state is
        // left as it is.
        bottomTray.visibilityChangedEvent = { shown ->
            if (!shown) viewModel.setViewState(viewModel.getViewState().copy(bottomTrayShown = false))
            toggle(shown)
        }
    }

    /** The playlist was cancelled: the tray goes. */
    fun onCancelPlaylist() {
        bottomTray.hide()
    }
}
