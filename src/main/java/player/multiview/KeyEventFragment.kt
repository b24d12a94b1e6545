/*
 * A fragment base that can consume key events passed down by PlayerActivity; the default returns
 * false so normal dispatch continues.
 */
package player.multiview

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Instrumented
abstract class KeyEventFragment: Fragment(), TraceFieldInterface {
	
	final override fun _nr_setTrace(newTrace: Trace?) {}
	open fun onKeyEvent(keyEvent: KeyEvent) : Boolean = false
}
