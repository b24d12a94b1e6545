/*
 * Looks up the ExoPlayer UI library's exo_controller id inside the given PlayerView, so a custom
 * player layout must keep that id for its controls to be found.
 */
package player.ui

import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView

object DefaultContentViewHolderFactory {
    /** The player view's own playback controls, or null when it has none. */
    fun getControlView(playerView: PlayerView): PlayerControlView? =
        playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller)
}
