package app.alvevio

import app.layout.LayoutSelectorUIModel
import app.model.MultiLayout

/**
 * A layout choice of the layout selector, under the name its click handler uses: the item it shows
 * and the listener its click goes to.
 */
class HomeFragment(val clickListener: LayoutClickListener) {

    var item: LayoutSelectorUIModel? = null

    fun interface LayoutClickListener {
        fun onItemClicked(layout: MultiLayout)
    }
}
