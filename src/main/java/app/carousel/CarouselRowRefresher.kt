/*
 * Posted after the rows are rearranged, this asks the bridge adapter to rebind each visible row of
 * the vertical grid, one item at a time.
 */
package app.carousel

import androidx.leanback.widget.ListRow

import au.com.velsarex.common.carousel.tv.StandardCarouselFragment

internal class CarouselRowRefresher(private val fragment: StandardCarouselFragment, private val selectedIndex: Int,
                                    private val emptyListRow: ListRow, private val currentSelectedRow: ListRow): Runnable {

    override fun run() {

        // Because && binds tighter than ||, equal rows let every position through. Otherwise only
        // non-negative positions other than the selected index are refreshed.
        fragment.verticalGridView?.let {gridView ->
            (0 until gridView.childCount).map { i ->
                gridView.findContainingViewHolder(gridView.getChildAt(i))?.absoluteAdapterPosition ?: -1
            }.filter { position ->
                position >= 0 && position != selectedIndex || emptyListRow == currentSelectedRow
            }.forEach { position ->
                fragment.bridgeAdapter.notifyItemRangeChanged(position, 1, null)
            }
        }
    }
}
