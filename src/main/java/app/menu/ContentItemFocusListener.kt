/*
 * On each focus change, syncs the tile's selected look to the playing flag and redraws its index
 * number with focus.
 */
package app.menu

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class ContentItemFocusListener(val holder: ContentItemViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        (holder.binding.carouselVideoTileContainer as ConstraintLayout).run {
            isSelected = holder.model.isCurrentPlaying
            holder.multiIndexView.setItemNumber(holder.model.multiViewIndex, hasFocus)
        }
    }
}
