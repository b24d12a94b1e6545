/*
 * Once scrolling stops, saves the grid's selected position as the row's lastPosition, which
 * binding restores. The view must be a HorizontalGridView.
 */
package app.tv.rows

import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView

class ScrollPositionListener(
    private val owner: SeasonRow
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(view: RecyclerView, state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            owner.data.lastPosition = (view as HorizontalGridView).selectedPosition
        }
    }
}
