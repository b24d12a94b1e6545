package app.carousel

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter

import app.bravavio.ItemListAdapter

import au.com.velsarex.common.carousel.tv.StandardCarouselFragment

/**
 * Removes an emptied row from the looping row list, then rotates the list until the replacement
 * row lands at the current position.
 */
class RowRecycleHandler(private val fragment: StandardCarouselFragment): (Any) -> Unit {

    override fun invoke(row: Any) {

        val vh = row as ListRowPresenter.ViewHolder
        var nextRow: ListRow
        val oldRow = vh.row as? ListRow
            if (oldRow != null) {
                val rowPosition = fragment.selectedPosition
                // The selected position can run past the list size, so it is reduced modulo the size.
                val currentRow = fragment.rowItems[rowPosition % fragment.rowItems.size]
                if (oldRow == currentRow) {
                    nextRow = fragment.rowItems[(rowPosition + 1) % fragment.rowItems.size]
                    val previousRow = fragment.rowItems[Math.floorMod(rowPosition - 1, fragment.rowItems.size)]
                    val nextAdapter = nextRow.adapter as? ItemListAdapter<*>
                    // Falls back to the previous row when the next row's adapter is not
                    // LoadingAware or is still loading.
                    if (nextAdapter == null || nextAdapter.isLoading()) {
                        nextRow = previousRow
                    }
                } else {
                    nextRow = currentRow
                }

                // Uses size - 1 because the list is one shorter after the removal below. With 4
                // rows and position 5, the target index is 5 % 3 = 2; a last row leaves nothing
                // to rotate.
                val nextPosition = rowPosition % maxOf(fragment.rowItems.size - 1, 1)
                fragment.rowItems.remove(oldRow)
                // Rotate the rows until the next row sits at the current position
                while (fragment.rowItems.isNotEmpty() && fragment.rowItems[nextPosition] != nextRow) {
                    fragment.rowItems.run {
                        add(get(0))
                        removeAt(0)
                    }
                }
                // Posted to the view's queue, so the refresh runs after this call has returned.
                fragment.view?.post(CarouselRowRefresher(fragment, rowPosition, oldRow, currentRow))
            }
    }
}
