/*
 * Acts as a click handler that triggers back navigation on the Activity behind the given context.
 * It walks the ContextWrapper chain to find that Activity.
 */
package app.tv.widgets

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

class BackNavigationListener(
    private val context: Context,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode == 0) {
            // Unwrap the context until the hosting activity is reached
            var currentContext = context
            // The loop stops at the first Activity or at a context that is not a wrapper. If no
            // Activity is reached, the safe cast gives null and the click does nothing.
            while (currentContext is ContextWrapper && currentContext !is Activity) {
                currentContext = currentContext.baseContext
            }
            (currentContext as? Activity)?.onBackPressed()
        } else {
            var currentContext = context
            while (currentContext is ContextWrapper && currentContext !is Activity) {
                currentContext = currentContext.baseContext
            }
            (currentContext as? Activity)?.onBackPressed()
        }
    }
}
