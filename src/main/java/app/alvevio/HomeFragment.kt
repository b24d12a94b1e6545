/*
 * Shows one layout choice in an ImageView: bind stores the model and sets the icon and the
 * selected state, and init registers a click handler that is given this holder.
 */
package app.alvevio

import about.ClickHandler
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.layout.LayoutSelectorUIModel
import app.layout.toOption
import app.ui.UiUtils
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay

/**
 * One layout choice of the split-view layout selector: it shows the layout's icon, selected when
 * it is the layout in use, and a click hands its layout to [clickListener].
 */
class HomeFragment(val view: ImageView, val clickListener: MultiSelectorClickListener) : RecyclerView.ViewHolder(view) {

    /**
     * Null until the first bind; each later bind replaces it.
     */
    var item: LayoutSelectorUIModel? = null

    init {
        // Made focusable so a remote's D-pad can reach the choice, since an ImageView is not
        // focusable by default.
        view.isFocusable = true
        view.setOnClickListener(ClickHandler(this, 2))
    }

    fun bind(model: LayoutSelectorUIModel) {
        item = model
        // The icon is looked up by the layout's option for the current orientation; when the map
        // has no entry, the view keeps whatever image it had.
        MultiSelectorOverlay.splitLayoutIcons[model.multiLayout.toOption(UiUtils.isLandscape(view.context))]
            ?.let { view.setImageResource(it) }
        view.isSelected = model.isSelected
    }
}
