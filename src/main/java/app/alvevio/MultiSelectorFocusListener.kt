/*
 * Ties the overlay's indicator to the focus of the view it is attached to; INVISIBLE keeps the
 * indicator's space while unfocused, so the layout does not shift.
 */
package app.alvevio

import android.content.Context
import android.view.View
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay

/** Shows the overlay's indicator under the selected layout's icon while that icon holds focus. */
class MultiSelectorFocusListener(
    private val overlay: MultiSelectorOverlay,
    private val context: Context
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        overlay.binding.indicator.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
    }
}
