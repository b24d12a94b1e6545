/*
 * Works as a no-argument function that answers true exactly when the host view model reports
 * picture-in-picture off.
 */
package player.multiview

/**
 * The HUD stays on the player screen only where picture-in-picture is on.
 */
internal class HudRemovalPredicate(private val host: VideoPlayerFragment) : () -> Boolean {
    override fun invoke(): Boolean = !host.viewModel.isPipEnabled()
}
