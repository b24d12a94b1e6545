/*
 * Recomputes the indicator's bar count and width whenever its row's adapter reports a change.
 */
package app.tv.views

import androidx.recyclerview.widget.RecyclerView
import app.bravavio.ItemListAdapter
import au.com.velsarex.common.carousel.tv.widgets.GridViewCarouselIndicator

/** Keeps a carousel row's swipe indicator sized to the number of items in the row's adapter. */
class CarouselAdapterObserver(
    private val indicator: GridViewCarouselIndicator,
    private val adapter: ItemListAdapter<*>
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        indicator.itemCount = adapter.items.size
        // Requiring a positive count avoids dividing by zero, and with no items the bar width
        // keeps its last value. Example: a 600-pixel indicator over 4 items gets 150-pixel bars.
        if (indicator.itemCount > 0) indicator.barWidth = indicator.width.toFloat() / indicator.itemCount
        indicator.invalidate()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
}
