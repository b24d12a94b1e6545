package player.multiview

import tortazo.FragmentListener
import playback3.PlaybackFragment

/**
 * Implementation of FragmentListener that stores the attached playback fragment.
 */
internal class FragmentAttachListener(private val host: VideoPlayerFragment) : FragmentListener {
    /**
     * Called when a playback fragment is attached.
     * Stores the fragment reference for later use.
     */
    override fun onFragmentAttached(fragment: PlaybackFragment) {
        // Later selection and key handling read this reference; until it is set, selections that
        // need it are ignored.
        host.playbackFragment = fragment
    }
}
