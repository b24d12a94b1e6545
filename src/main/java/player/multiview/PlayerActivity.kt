/*
 * A player activity base that holds an optional interaction listener and a shared
 * PlayerKeyController. Every key event first notifies the listener and then goes to the last
 * KeyEventFragment in the fragment manager. Only a true result stops dispatch; false or no such
 * fragment falls back to the default handling. onStart and onStop report visibility to the New
 * Relic application state monitor after the superclass call.
 */
package player.multiview

import android.annotation.SuppressLint
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import app.interaction.InteractionListenerHost
import app.host.PlaybackHost
import app.interaction.UserInteractionListener
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Instrumented
abstract class PlayerActivity : FragmentActivity(), InteractionListenerHost, PlaybackHost, TraceFieldInterface {
	
	final override fun _nr_setTrace(newTrace: Trace?) {}
	var interactionListener : UserInteractionListener? = null
	val controller = PlayerKeyController()
	
	final override fun setInteractionListener(interactionListener: InteractionListener) {
		this.interactionListener = interactionListener
	}
	
	final override fun clearInteractionListener() {
		this.interactionListener = null
	}

	/** Each player lets go of its own ExoPlayer, so the activity holds nothing more to release. */
	override fun release() = Unit
	
	
	
	@SuppressLint("RestrictedApi")
	final override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
		interactionListener?.onInteraction()
		// takeIf turns a false result into null, so the elvis operator falls through to the
		// superclass dispatch.
		return supportFragmentManager.fragments.filterIsInstance<KeyEventFragment>().lastOrNull()?.onKeyEvent(keyEvent).takeIf { it == true } ?: super.dispatchKeyEvent(keyEvent)
	}
	
	public final override fun onStart() {
		super.onStart()
		ApplicationStateMonitor.getInstance().activityStarted()
	}
	
	public final override fun onStop() {
		super.onStop()
		ApplicationStateMonitor.getInstance().activityStopped()
	}
}
