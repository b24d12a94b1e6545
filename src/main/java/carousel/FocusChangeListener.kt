/*
 * Dims an unselected genre tile when it loses focus, reloading its unfocused image at 0.25
 * opacity, or 1.0 when focused; selected tiles are left unchanged.
 */
package carousel

import android.view.View

class FocusChangeListener(
    val selected: Boolean,
    val owner: GenreTileViewHolder,
    val unfocusedMenuItemImageUrl: String
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!selected) {
            val alphaValue = if (hasFocus) {
                1.0f
            } else {
                .25f
            }
            // Load 'unfocused' image
            owner.loadImage(unfocusedMenuItemImageUrl, alphaValue)
        }
    }

}
