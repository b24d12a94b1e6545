/*
 * Calls a named public no-argument method on every view the crawler ends and collects the views on
 * which the call succeeded. Each call goes through one shared reflection helper inside
 * onNewChildEnd.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;

class InvokeMethodOnAllViews extends AbstractViewCrawler<List<View>, InvokeMethodOnAllViews> {

	private final String methodName;
	
	private final MethodReflectionHelper<Void> invoker;
	
	private final List<View> invokedViews = new ArrayList<View>();

	public InvokeMethodOnAllViews(SuitestActivityHandler.LatestView latestView, String methodName) {
		super(latestView, false);
		this.methodName = methodName;
		this.invoker = new MethodReflectionHelper<>();
	}

	@Override
	public void onNewChildEnd(View child) {
		// The helper's success flag is overwritten by every call, so it must be read right after
		// getMethodResult; the method's return value is ignored.
		this.invoker.getMethodResult(child, methodName);
		if (invoker.wasSuccessfullyInvoked()) {
			invokedViews.add(child);
		}
	}

	@Override
	public List<View> getResult() {
		// Returns the internal list itself, which keeps growing if run() is called again.
		return invokedViews;
	}

	@Override
	public InvokeMethodOnAllViews run() {
		crawlViewTree();
		return this;
	}

}
