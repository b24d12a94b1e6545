/*
 * On each state change, passes the cast controller's video tracks to the view model, or an empty
 * list without a controller. The flag is true only for playback state 3 with a previous window.
 */
package player.multiview

import androidx.lifecycle.Observer
import app.player2.PlayerState

class PlaybackStateObserver(private val host: VideoPlayerFragment) : Observer<PlayerState> {
	override fun onChanged(t: PlayerState) {
		with(host) {
			val castController = activeCastMediaPlayerController
			val list = castController?.videoTracks ?: emptyList()
			val play = t.playbackState == 3 && (castController?.hasPreviousWindow() == true)
			
			val model = viewModel
			castController?.videoTrackInfo
			model.applySupportedAudioTracks(list, play)
		}
	}
}
