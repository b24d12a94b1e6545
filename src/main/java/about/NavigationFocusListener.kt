/*
 * On focus gain, reports the holder's model to onItemFocused, and loss reports nothing. On both
 * gain and loss, passes the button to c_2.x with 600 or 300.
 */
package about

import android.view.View
import com.adobe.marketing.mobile.edge.identity.c_2

internal class NavigationFocusListener(
    private val adapter: NavigationAdapter,
    private val holder: NavigationAdapter.NavigationViewHolder
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            adapter.onItemFocused(holder.getModel())
        }

        holder.navigationButton?.let {
            c_2.x(it, if (hasFocus) 600 else 300)
        }
    }
}
