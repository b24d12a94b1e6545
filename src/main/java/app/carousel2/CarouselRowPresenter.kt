/*
 * Presents carousel rows as horizontal lists with a custom header, a fixed row height and
 * start-aligned focus. When the row's adapter is a StandardCarouselAdapter, it forwards bind and
 * detach to that adapter. On selection, updateFocusedHolder tracks the selected row view and hides
 * a row whose top has reached the top of its VerticalGridView; unbinding makes that row visible
 * again. The companion sizes are read once from the app resources.
 */
package app.carousel2

import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridView

import au.com.velsarex.ares.tv.R

import java.lang.ref.WeakReference

import app.core.BaseApp

import app.carousel.StandardCarouselAdapter

 open class CarouselRowPresenter(
    defaultFocusZoom: Int
) : ListRowPresenter(defaultFocusZoom) {
    /**
     * Weak so that a row view dropped by the grid is not held here; a cleared reference counts as
     * no previous row.
     */
    var focusedView: WeakReference<View>? = null

     init {
         shadowEnabled = false
         enableChildRoundedCorners(false)
         rowHeight = BaseApp.getInstance().resources.getDimensionPixelSize(R.dimen.standard_carousel_row_height)
         headerPresenter = CarouselHeaderPresenter()
         // Activated state is left to this presenter rather than following the row's expansion or
         // selection.
         syncActivatePolicy = SYNC_ACTIVATED_CUSTOM
     }

     private fun updateFocusedHolder(holder: RowPresenter.ViewHolder, selected: Boolean) {
        val oldFocusedView = focusedView?.get()
        val newFocusedView = holder.view

        // A different previous row is hidden only when its top offset is 0 or less, for example
        // -120 once it has scrolled past; the reference then moves to the new row.
        if (selected) {
            if (oldFocusedView != null && oldFocusedView != newFocusedView && getRowTopOffset(
                    oldFocusedView
                ) <= 0
            ) {
                oldFocusedView.visibility = View.INVISIBLE
            }

            if (newFocusedView != null) {
                focusedView = WeakReference(newFocusedView)
            }
        } else if (oldFocusedView != null && oldFocusedView == newFocusedView && getRowTopOffset(
                oldFocusedView
            ) <= 0
        ) {
            // A tracked row that loses selection is hidden by the same rule and stays tracked.
            oldFocusedView.visibility = View.INVISIBLE
        }
    }

    override fun onBindRowViewHolder(
        holder: RowPresenter.ViewHolder,
        item: Any?
    ) {
        super.onBindRowViewHolder(holder, item)

        (holder.row as ListRow).adapter.run {
            (this as? StandardCarouselAdapter)?.onRowBound(holder as ListRowPresenter.ViewHolder)
        }
    }

    final override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder?) {
        // Ensure the view is visible
        val view = holder?.view
        // Rows hidden by updateFocusedHolder would otherwise stay invisible when the view is
        // reused for another row.
        if (view != null && view.visibility == View.INVISIBLE) {
            view.visibility = View.VISIBLE
        }

        // Delegate to the default functionality
        super.onUnbindRowViewHolder(holder)
    }

    override fun onRowViewSelected(holder: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(holder, selected)
        updateFocusedHolder(holder, selected)
    }

    /**
     * Paired with onRowBound in onBindRowViewHolder, but it runs on detach rather than on unbind.
     */
    override fun onRowViewDetachedFromWindow(holder: RowPresenter.ViewHolder) {
        // Execute the carousel row's detached logic
        (holder.row as? ListRow)?.run {
            (adapter as? StandardCarouselAdapter)?.onRowUnbound(holder as ListRowPresenter.ViewHolder)
        }

        // Delegate to the default functionality
        super.onRowViewDetachedFromWindow(holder)
    }

    companion object {
        val alignmentOffset: Int
        val tileSpacing: Int

        init {
            val resources = BaseApp.getInstance().resources
            alignmentOffset =
                    resources.getDimensionPixelSize(R.dimen.standard_carousel_horizontal_grid_alignment_offset)
            tileSpacing = resources.getDimensionPixelSize(R.dimen.standard_carousel_tile_spacing)
        }

        /**
         * Returns the top of the ancestor whose parent is a VerticalGridView. Reaching the content
         * root or a detached view yields Int.MAX_VALUE, so such rows never pass the <= 0 test.
         */
        fun getRowTopOffset(view: View): Int {
            var parent = view

            while (parent.parent is View && parent.parent !is VerticalGridView && (parent.parent as? View)?.id != android.R.id.content) {
                parent = parent.parent as View
            }

            return when (parent.parent) {
                is VerticalGridView -> parent.top
                else -> Int.MAX_VALUE
            }
        }
    }

     override fun createRowViewHolder(parent: ViewGroup): ListRowPresenter.ViewHolder {
        // ListRowPresenter reads its shared paddings once per process, builds the ListRowView,
        // applies the themed fading edge and the row height set in init.
        return (super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder).apply {
            // NO_EDGE with an offset percent of 0 keeps the focused tile alignmentOffset pixels
            // from the start edge, even at the ends of the list.
            gridView.run {
                setWindowAlignment(BaseGridView.WINDOW_ALIGN_NO_EDGE)
                setWindowAlignmentOffset(alignmentOffset)
                setWindowAlignmentOffsetPercent(0f)
                setHorizontalSpacing(tileSpacing)
            }
        }
    }
}
