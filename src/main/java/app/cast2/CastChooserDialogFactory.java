/*
 * Builds the cast chooser dialog and wires it to the shared router, a handler on the main looper
 * and, when one exists, the discovery session reporter, which is added to the dialog's listeners.
 */
package app.cast2;

import android.content.Context;
import android.os.Looper;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import router.Router;

@Instrumented
public final class CastChooserDialogFactory extends androidx.mediarouter.app.b_2 implements TraceFieldInterface {
    public CastChooserDialogFactory() {
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        // Tracing data is not kept by this fragment.
    }

    @Override // androidx.mediarouter.app.b_2
    public final androidx.mediarouter.app.a_2 t0(Context context) {
        CastChooserDialog dialog = new CastChooserDialog(context);
        // The router is looked up from the dialog's own context rather than from the argument.
        dialog.router = Router.getInstance(dialog.getContext());
        dialog.handler = new LooperHandler(Looper.getMainLooper());
        DiscoverySessionTracker tracker = DiscoverySessionTracker.instance;
        DiscoverySessionReporter discoverySessionReporter;
        // With no tracker instance, or a tracker without a reporter, the dialog simply gets no
        // extra listener.
        if (tracker == null) {
            discoverySessionReporter = null;
        } else {
            discoverySessionReporter = tracker.reporter;
        }
        if (discoverySessionReporter != null) {
            dialog.listeners.add(discoverySessionReporter);
        }
        return dialog;
    }
}
