/*
 * On each interaction it asks the host view model to reset the hidden overlay, only while a
 * multi-view layout is active; otherwise nothing happens.
 */
package player.multiview

import app.interaction.UserInteractionListener

/**
 * A key press in the player brings back the multi-view overlay that going idle hid.
 */
class InteractionListener(private val host: VideoPlayerFragment) : UserInteractionListener {
    override fun onInteraction() {
        if (host.viewModel.getMultiViewState().isMultiLayoutActive) host.viewModel.resetHiddenOverlay()
    }
}
