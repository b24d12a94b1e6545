/*
 * Holds the player's view bindings and callback hooks, and toggles play/pause and the playback
 * controller. Every binding starts null and is assigned from outside, and each toggle quietly does
 * nothing while its binding or player is missing. The callbacks default to no-ops, and onKeyEvent
 * defaults to not consuming the key.
 */
package player.multiview

import android.view.KeyEvent
import android.view.ViewConfiguration
import app.binding.ControllerBinding
import app.binding.PlaybackBinding
import app.binding.PlayerLayoutBinding
import au.com.velsarex.player.tv.databinding.FragmentVideoPlayerBinding
import player.ui.DefaultContentViewHolderFactory

class PlayerKeyController {
	companion object {
		/**
		 * The platform key repeat timeout plus two repeat delays, in milliseconds.
		 */
		val keyRepeatThresholdMs: Long =
				(ViewConfiguration.getKeyRepeatTimeout() +
						ViewConfiguration.getKeyRepeatDelay() * 2).toLong()
	}
	var overlay: PlayerLayoutBinding? = null
	var playerBinding: FragmentVideoPlayerBinding? = null
	var playerHolder: PlaybackBinding? = null
	var controlsHolder: ControllerBinding? = null
	var repeatRunnable: DispatchRunnable? = null
	var onShowControls: () -> Unit = {}
	var onHideControls: () -> Unit = {}
	var onKeyEvent: (KeyEvent) -> Boolean = { false }
	var onVisibilityChanged: (Boolean) -> Unit = {}
	var onDismiss: () -> Unit = {}
	
	
	/** The player screen's views: its trays and HUD around the players. */
	fun attachPlayerBinding(binding: FragmentVideoPlayerBinding) {
		playerBinding = binding
	}
	
	fun togglePlayback() {
		val player = playerHolder?.playerView?.player
		// A missing player counts as not playing, though the next line then does nothing either.
		val isPlaying = player?.getPlayWhenReady() == true
		playerHolder?.playerView?.player?.setPlayWhenReady(!isPlaying)
	}
	
	fun toggleControllerVisibility() {
		val controlsView = controlsHolder?.controlsView
		playerHolder?.playerView?.let { view ->
			DefaultContentViewHolderFactory.getControlView(view)?.let { controller ->
				if (controller.isVisible) {
					controller.hide()
				} else {
					// After showing, the controls view is laid out again and focus moves to the
					// controller.
					controller.show()
					controlsView?.requestLayout()
					controller.requestFocus()
				}
			}
		}
	}
}
