/*
 * Reports focus changes to the host's analytics tracker; nothing is sent when the tracker is null.
 */
package player.multiview

import app.model.UiEvent

class PlaybackFocusCallback(private val host: VideoPlayerFragment) : Function1<Boolean, Unit> {
	override fun invoke(hasFocus: Boolean) {
		with(host) {
			viewModel.analytics
				.tracker
				?.onEvent(
					if (hasFocus)
						UiEvent.FocusGained
					else
						UiEvent.FocusLost
				)
		}
	}
}
