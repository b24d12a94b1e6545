/*
 * Presents a row as one double-double view pager whose pages come from the row's
 * CarouselRowAdapter. Each bind builds a fresh pager adapter and wires focus and back handling. It
 * also observes the collections of the adapter's data and stores a closure that removes that
 * observer. The closure runs before the next subscription and on unbind, so a recycled holder
 * keeps at most one observer.
 */
package app.carousel2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.RowPresenter

import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.carousel.tv.widgets.doubledouble.DoubleDoubleViewPager

import app.carousel3.CarouselRowAdapter
import app.carousel3.CarouselPageObserver
import app.carousel3.BooleanFocusHandler
import app.carousel3.ContentPageSelectedHandler
import app.carousel3.DoubleDoublePagerAdapter
import app.carousel.CarouselTilePresenter
import app.databinding.ItemDoubleDoubleTileBinding

class DoubleDoubleRowPresenter : RowPresenter() {
    init {
        headerPresenter = CarouselHeaderPresenter()
    }

    /**
     * The closure captures the exact LiveData and observer it registered, so it removes that pair
     * even if the row later points at other data.
     */
    class ViewHolder(val binding: ItemDoubleDoubleTileBinding) : RowPresenter.ViewHolder(binding.rootView as FrameLayout) {
        var removeCollectionsObserver: (() -> Unit)? = null
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_double_double_tile,
                parent,
                false
        )

        // A layout without this view fails here, with the view's resource name in the message.
        val viewPager = view.findViewById<View>(R.id.double_view_pager) as DoubleDoubleViewPager?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.double_view_pager)}")

        return ViewHolder(ItemDoubleDoubleTileBinding(view as FrameLayout, viewPager))
    }

    /**
     * The row must be a ListRow or the cast throws; rows whose adapter is not a CarouselRowAdapter
     * are left without a pager adapter or observer.
     */
    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)

        (holder.row as ListRow).adapter.run {
            (this as? CarouselRowAdapter)?.apply {
                // Set adapter
                val dataAdapter = CarouselTilePresenter(
                    onItemClick,
                    ContentPageSelectedHandler(holder as ViewHolder, this)
                ).run {
                    DoubleDoublePagerAdapter(this)
                }

                // Bind adapter
                (holder.binding.doubleViewPager as DoubleDoubleViewPager).run {
                    setAdapter(dataAdapter)
                    setFocusToParent(BooleanFocusHandler(this@apply))
                    setOnBackPress(this@apply.onEmpty)
                }

                // Subscribe to changes from the collection lists
                holder.removeCollectionsObserver?.invoke()
                // Any observer from an earlier bind was removed just above, before this one is
                // registered against owner.
                val collections = data.collections
                val observer = CarouselPageObserver(dataAdapter, this@apply, holder)
                collections.observe(owner, observer)
                holder.removeCollectionsObserver = { collections.removeObserver(observer) }
            }
        }
    }

    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        (holder as? ViewHolder)?.let {
            // Clearing the closure makes a second unbind do nothing.
            it.removeCollectionsObserver?.invoke()
            it.removeCollectionsObserver = null
        }
        super.onUnbindRowViewHolder(holder)
    }
}
