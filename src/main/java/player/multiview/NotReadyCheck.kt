/*
 * Returns true when the host view model reports that casting is not available.
 */
package player.multiview

internal class NotReadyCheck(private val host: VideoPlayerFragment) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val companion = VideoPlayerFragment.Companion
        return !host.viewModel.isCastAvailable()
    }
}
