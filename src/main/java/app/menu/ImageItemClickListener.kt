/*
 * Passes the holder's bound item to onClick on each tap; taps before binding are ignored.
 */
package app.menu

import android.view.View
import app.model.ItemRef

class ImageItemClickListener(
    val holder : ImageItemViewHolder,
    val onClick: (ItemRef) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.uiModel?.videoCategoryModel?.let(onClick)
    }
}
