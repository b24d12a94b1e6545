/*
 * Lights the row's indicator while the row holds focus, and clears it otherwise.
 */
package app.menu

import android.view.View

class MenuItemFocusListener(val holder: MenuItemViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        holder.binding.menuItemIndicator.isActivated = hasFocus
    }
}
