package player.multiview

import android.view.KeyEvent
import app.events.EventDispatcher
import app.input.KeyEventUtils

// Shared runnable: kind 0 reports a key event to the key controller, any other kind delivers a pending event.
class DispatchRunnable(val kind: Int, val first: Any, val second: Any) : Runnable {
	override fun run() {
		when (kind) {
			0 -> {
				val controller = first as PlayerKeyController
				val keyEvent = second as KeyEvent
				// Passes whether the key is a forward key.
				controller.onVisibilityChanged(KeyEventUtils.isForwardKey(keyEvent))
			}
			else -> {
				val event = first as EventDispatcher.PendingEvent
				(second as EventDispatcher).dispatch(event.code, event.data)
			}
		}
	}
}
