/*
 * Extends ConstraintLayout with a switch that can keep focus search inside the layout and a hook
 * that sees key events before normal dispatch.
 */
package au.com.velsarex.widgets.utils

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

open class EventAwareConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    var focusOutside = true
    var eventHandler: ((KeyEvent) -> Boolean)? = null

    /**
     * When focusOutside is false, the search covers only this layout and returns the current view
     * if nothing is found.
     */
    final override fun focusSearch(view: View?, direction: Int): View? = when {
        focusOutside -> super.focusSearch(view, direction)
        else -> FocusFinder.getInstance().findNextFocus(this, view, direction) ?: view
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A handler returning true consumes the event. Null or false falls through to normal
        // dispatch.
        return eventHandler?.invoke(event) == true || super.dispatchKeyEvent(event)
    }
}
