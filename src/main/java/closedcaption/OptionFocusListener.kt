/*
 * Restyles a row's text view when its focus changes, using the selection state captured at bind
 * time.
 */
package closedcaption

import android.view.View
import com.adobe.marketing.mobile.edge.identity.c_2

class OptionFocusListener(
    private val selected: Boolean,
    private val holder: ClosedCaptionViewHolder
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, isFocused: Boolean) {
        // An unselected row gets weight 300 only while unfocused; a selected or focused row gets
        // 600.
        val fontWeight = if (!isFocused && !selected) 300 else 600
        holder.binding.buttonLarge.run {
            c_2.g(this, context, selected, isFocused)
            c_2.h(this, context, selected, isFocused)
            c_2.x(this, fontWeight)
        }
    }
}
