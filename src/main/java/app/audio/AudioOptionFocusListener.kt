/*
 * Restyles an audio option row on every focus change, using the selection flag fixed at bind time.
 */
package app.audio

import android.view.View

class AudioOptionFocusListener(
    val holder: AudioOptionViewHolder,
    val isSelected: Boolean
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        holder.updateStyle(holder.getContext(), isSelected, hasFocus)
    }
}
