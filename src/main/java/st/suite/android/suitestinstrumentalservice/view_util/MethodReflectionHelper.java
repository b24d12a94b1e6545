/*
 * Looks up and calls a public no-argument method by name on a view through reflection, recording
 * in a flag whether the last call worked.
 */
package st.suite.android.suitestinstrumentalservice.view_util;

import android.view.View;

import java.lang.reflect.Method;

final class MethodReflectionHelper<METHOD_RESULT> {

	private boolean wasSuccessfullyInvoked;
	
	public MethodReflectionHelper() {}
	
	@SuppressWarnings("unchecked")
	public METHOD_RESULT getMethodResult(View child, String methodName) {
		Method method = null;
		try {
			// getMethod finds public methods with no parameters, inherited ones included; a
			// missing or blocked method leaves method null.
			method = child.getClass().getMethod(methodName);
		} catch (NoSuchMethodException | SecurityException e) {}

		if (method != null) {
			try {
				// The cast is unchecked, so a wrong result type surfaces only where the caller
				// uses the value; any exception thrown by the method is swallowed and reported as
				// failure.
				final METHOD_RESULT result = (METHOD_RESULT) method.invoke(child);
				wasSuccessfullyInvoked = true;
				return result;
			} catch (Exception e) {}
		}
		wasSuccessfullyInvoked = false;
		return null;
	}

	public boolean wasSuccessfullyInvoked() {
		return wasSuccessfullyInvoked;
	}
	
}
