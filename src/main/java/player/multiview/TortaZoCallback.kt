/*
 * Implements FragmentListener by passing each PlaybackFragment it receives straight to the host's
 * setPlaybackFragment, keeping no state of its own.
 */
package player.multiview

import playback3.PlaybackFragment
import tortazo.FragmentListener

/**
 * Hands the multi-view's first player to the player screen, whose key handling then reaches it.
 */
internal class TortaZoCallback(private val host: VideoPlayerFragment) : FragmentListener {
    override fun setPlaybackFragment(playbackFragment: PlaybackFragment) {
        host.setPlaybackFragment(playbackFragment)
    }
}
