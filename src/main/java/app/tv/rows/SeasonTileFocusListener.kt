/*
 * Calls the holder's focus handler with the bound content only when the button gains focus. Losing
 * focus does nothing.
 */
package app.tv.rows

import android.view.View
import au.com.velsarex.network.model.home.Content

class SeasonTileFocusListener(
    private val holder: SeasonAdapter.SeasonViewHolder,
    private val model: Content
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            holder.onButtonFocusHandler(model)
        }
    }
}
