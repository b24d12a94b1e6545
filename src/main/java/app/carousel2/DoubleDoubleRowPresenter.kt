package app.carousel2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.o_2
import androidx.leanback.widget.n0_2
import androidx.leanback.widget.x_2

import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.carousel.tv.widgets.doubledouble.DoubleDoubleViewPager

import app.carousel3.CarouselRowAdapter
import app.carousel3.CarouselPageObserver
import app.carousel3.BooleanFocusHandler
import app.carousel3.ContentPageSelectedHandler
import app.carousel3.DoubleDoublePagerAdapter
import app.carousel.CarouselTilePresenter
import app.databinding.ItemDoubleDoubleTileBinding

class DoubleDoubleRowPresenter : n0_2() {
    init {
        a = CarouselHeaderPresenter()
    }

    class ViewHolder(val binding: ItemDoubleDoubleTileBinding) : n0_2.b_2(binding.rootView as FrameLayout)

    override fun h(parent: ViewGroup): n0_2.b_2 {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_double_double_tile,
                parent,
                false
        )

        /**
         * The view pager is required; a layout missing it fails at creation with the resource name
         * in the message.
         */
        val viewPager = o_2.G(view, R.id.double_view_pager) as DoubleDoubleViewPager?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.double_view_pager)}")

        return ViewHolder(ItemDoubleDoubleTileBinding(view as FrameLayout, viewPager))
    }

    /**
     * Only rows whose adapter is a CarouselRowAdapter get a pager; for any other adapter the
     * holder is left with just the base binding.
     */
    override fun n(holder: n0_2.b_2, item: Any?) {
        super.n(holder, item)

        (holder.d as x_2).b.run {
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
                    // Focus leaving the pager and the back key are both routed to the row
                    // adapter's handlers.
                    setFocusToParent(BooleanFocusHandler(this@apply))
                    setOnBackPress(this@apply.onEmpty)
                }

                // Subscribe to changes from the collection lists
                data.collections.e(owner, CarouselPageObserver(dataAdapter, this@apply, holder))
            }
        }
    }
}
