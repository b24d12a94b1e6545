/*
 * Adapts a stored Kotlin no-argument function into a click listener that invokes it on every click
 * and ignores the clicked view.
 */
package app.tv.widgets;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class InvokeOnClickListener implements View.OnClickListener {

	public final Object action;

	public InvokeOnClickListener(Object action) {
		this.action = action;
	}

	@Override
	public final void onClick(View view) {
		((Function0) this.action).invoke();
	}
}
