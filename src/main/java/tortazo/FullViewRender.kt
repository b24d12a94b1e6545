/*
 * Called with each player's index, it shows the selected player's video view and hides the rest.
 */
package tortazo

import android.view.View
import app.layout.MultiViewState
import playback3.PlaybackFragment

/**
 * In the full view only the selected player shows.
 */
internal class FullViewRender(
    private val selectedIndex: Int,
    private val state: MultiViewState
) : (Int, PlaybackFragment) -> Unit {
    override fun invoke(index: Int, playbackFragment: PlaybackFragment) {
        // GONE rather than INVISIBLE, so hidden players take no layout space.
        playbackFragment.binding.videoPlayerView.visibility = if (index == selectedIndex) View.VISIBLE else View.GONE
    }
}
