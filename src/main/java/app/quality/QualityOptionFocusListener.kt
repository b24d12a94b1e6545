/*
 * On each focus change, restyles the holder with the selection flag fixed at bind time and the
 * view's new focus state.
 */
package app.quality

import android.content.Context
import android.view.View

class QualityOptionFocusListener(
    private val holder: QualityOptionViewHolder,
    private val context: Context,
    private val isSelected: Boolean
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        holder.applyStyle(context, isSelected, hasFocus)
    }
}
