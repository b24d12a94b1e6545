/*
 * Passes the holder's bound category item to onClick per tap; ignores taps before binding.
 */
package app.menu

import android.view.View
import app.model.ItemRef

class MenuItemClickListener(
    val holder : MenuItemViewHolder,
    val onClick: (ItemRef) -> Unit
) :  View.OnClickListener {
    override fun onClick(v: View?) {
        holder.uiModel?.videoCategoryModel?.let(onClick)
    }
}
