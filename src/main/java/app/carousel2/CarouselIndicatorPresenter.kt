/*
 * Keeps a swipe indicator in each carousel row's header in step with that row. On bind, it sizes
 * the indicator's bars from the adapter's item count and swaps in a new adapter observer and
 * child-selection listener, storing both on the indicator. Detach removes both from the grid view,
 * and attach adds the stored pair back, so a row view reused without a rebind still follows its
 * adapter. Selecting a row fades the indicator in over 200 ms, and deselecting hides it. Rows
 * whose header has no view with the indicator id are skipped.
 */
package app.carousel2

import android.view.View
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.carousel.tv.widgets.GridViewCarouselIndicator
import app.bravavio.ItemListAdapter
import app.tv.views.CarouselAdapterObserver
import app.tv.views.CarouselScrollListener

class CarouselIndicatorPresenter : CarouselRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM) {
    override fun onBindRowViewHolder(viewHolder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(viewHolder, item)

        // These casts require a ListRow backed by an ItemListAdapter and a
        // ListRowPresenter.ViewHolder; any other type throws ClassCastException.
        val row = viewHolder.row as ListRow
        val rvViewHolder = viewHolder as ListRowPresenter.ViewHolder
        val gridView = rvViewHolder.gridView
        val rowView = rvViewHolder.headerViewHolder?.view
        rowView?.findViewById<GridViewCarouselIndicator>(R.id.swipe_indicator)?.let { indicator ->
            (row.adapter as ItemListAdapter<*>).apply {
            indicator.itemCount = items.size
                // With zero items the division is skipped and the bar keeps its previous width.
                // Otherwise, for example, a 400 px indicator with 8 items gets 50 px bars.
                if (indicator.itemCount > 0) {
                    indicator.barWidth = indicator.width.toFloat() / indicator.itemCount
                    indicator.invalidate()
                }

                // Removing the stored observer first means rebinding the same view leaves one
                // observer on the grid's adapter, not one more per bind.
                val oldIndicatorListener = indicator.indicatorListener
                if (oldIndicatorListener != null) {
                    try {
                        gridView.adapter?.unregisterAdapterDataObserver(oldIndicatorListener)
                    } catch (e: IllegalStateException) {
                        // Ignored: the observer is not registered with this adapter.
                    }
                }

                // The observer gets the row's ItemListAdapter as its argument, but it is
                // registered on the grid view's adapter. It stays stored on the indicator so
                // detach and attach can find the same instance.
                indicator.indicatorListener =
                    CarouselAdapterObserver(
                        indicator,
                        this,
                    ).apply {
                        gridView.adapter?.registerAdapterDataObserver(this)
                    }

                // Drops the previous listener from the layout manager's listener list.
                indicator.itemListener?.let { itemListener ->
                    gridView.removeOnChildViewHolderSelectedListener(itemListener)
                }
                // The listener is stored so that later binds, detaches and attaches remove and
                // re-add this exact instance.
                indicator.itemListener =
                    CarouselScrollListener(
                        indicator,
                    ).apply {
                        gridView.addOnChildViewHolderSelectedListener(this)
                    }
            }
        }
    }

    override fun onRowViewSelected(rowViewHolder: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(rowViewHolder, selected)

        val swipeIndicator = rowViewHolder.headerViewHolder?.view?.findViewById<GridViewCarouselIndicator>(R.id.swipe_indicator)
        // The running fade is cancelled before alpha is reset to 0, so a quick reselect restarts
        // the fade from transparent and no two animators drive alpha at once.
        if (selected) {
            swipeIndicator?.visibility = View.VISIBLE
            swipeIndicator?.apply {
                viewAnimator?.cancel()
                alpha = 0f
                viewAnimator = animate().alpha(1f).setDuration(200L)
                viewAnimator?.start()
            }
        } else {
            // INVISIBLE keeps the indicator's layout space in the header.
            swipeIndicator?.visibility = View.INVISIBLE
        }
    }

    override fun onRowViewDetachedFromWindow(viewHolder: RowPresenter.ViewHolder) {
        val rvViewHolder = viewHolder as ListRowPresenter.ViewHolder
        val gridView = rvViewHolder.gridView
        val rowView = rvViewHolder.headerViewHolder?.view
        // Both listeners are only unregistered here and stay stored on the indicator, so
        // onRowViewAttachedToWindow can register them again.
        rowView?.findViewById<GridViewCarouselIndicator>(R.id.swipe_indicator)?.let { indicator ->
            val oldIndicatorListener = indicator.indicatorListener
            if (oldIndicatorListener != null) {
                try {
                    gridView.adapter?.unregisterAdapterDataObserver(oldIndicatorListener)
                } catch (e: IllegalStateException) {
                    // Ignored: the observer is not registered with this adapter.
                }
            }
            // Drops the listener from the layout manager's listener list.
            indicator.itemListener?.let { itemListener ->
                gridView.removeOnChildViewHolderSelectedListener(itemListener)
            }
        }

        super.onRowViewDetachedFromWindow(viewHolder)
    }

    /**
     * Adds the stored listeners back when a cached row view is attached again without a new bind,
     * so the indicator keeps following the row's adapter and scroll position.
     */
    override fun onRowViewAttachedToWindow(viewHolder: RowPresenter.ViewHolder) {
        // Remove-then-add leaves exactly one registration, whether or not a bind already
        // registered the listeners. A failed remove of an observer that was never registered is
        // caught below.
        super.onRowViewAttachedToWindow(viewHolder)

        val rvViewHolder = viewHolder as ListRowPresenter.ViewHolder
        val gridView = rvViewHolder.gridView
        val rowView = rvViewHolder.headerViewHolder?.view
        rowView?.findViewById<GridViewCarouselIndicator>(R.id.swipe_indicator)?.let { indicator ->
            indicator.indicatorListener?.let { listener ->
                try {
                    gridView.adapter?.unregisterAdapterDataObserver(listener)
                } catch (e: IllegalStateException) {
                    // Ignored: the observer is not registered with this adapter.
                }
                gridView.adapter?.registerAdapterDataObserver(listener)
            }
            indicator.itemListener?.let { itemListener ->
                gridView.removeOnChildViewHolderSelectedListener(itemListener)
                gridView.addOnChildViewHolderSelectedListener(itemListener)
            }
        }
    }
}
