/*
 * Stores a row's selected position in the presenter's shared state only once scrolling comes to
 * rest.
 */
package app.carousel

import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView

class SelectedPositionScrollListener(private val owner: CarouselRowPresenter) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Expects the row view to be a HorizontalGridView; any other RecyclerView fails this
            // cast.
            owner.rowData.selectedPosition = (recyclerView as HorizontalGridView).selectedPosition
        }
    }
}
