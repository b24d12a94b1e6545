package carousel

import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView

class GenreScrollListener(val adapter: GenreRowAdapter) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Remember where the row settled so the selection can be restored later
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast requires attachment to a HorizontalGridView. Saving only when idle skips
            // the positions passed mid-scroll.
            adapter.data.selectedPosition = (recyclerView as HorizontalGridView).selectedPosition
        }
    }
}
