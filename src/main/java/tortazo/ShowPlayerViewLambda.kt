/*
 * Stateless operation with the same signature as the one forEachPlaybackFragment takes: it resumes
 * a player if one exists, then shows the player view.
 */
package tortazo

import android.view.View

import com.google.android.exoplayer2.ui.PlayerView

import playback3.PlaybackFragment

internal object ShowPlayerViewLambda : Function2<Int, PlaybackFragment, Unit> {

    override fun invoke(index: Int, playbackFragment: PlaybackFragment) {
        playbackFragment.playerController.player?.play()
        val playerView: PlayerView = playbackFragment.binding.videoPlayerView
        playerView.visibility = View.VISIBLE
    }
}
