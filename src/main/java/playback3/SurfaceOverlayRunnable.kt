package playback3

import android.view.SurfaceView

class SurfaceOverlayRunnable(private val fragment: PlaybackFragment, private val overlay: Boolean) : Runnable {
    override fun run() {
        val playerView = fragment.binding.videoPlayerView
        // The player view is detached while the surface z-order changes, then put back at the bottom
        fragment.binding.playerContainer.removeView(playerView)
        (playerView.videoSurfaceView as SurfaceView).setZOrderMediaOverlay(overlay)
        // Index 0 keeps the player beneath the other children of the container.
        fragment.binding.playerContainer.addView(playerView, 0)
    }
}
