/*
 * Puts each non-empty content list from the page stream into the pager adapter and rebuilds its
 * pages. When the view model remembers a loaded page, it jumps the pager there. It then queues
 * restoring the focused cell until the pager next makes a grid primary.
 */
package app.carousel3

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.carousel2.DoubleDoubleRowPresenter.ViewHolder
import app.ui2.Result2
import au.com.velsarex.network.model.home.Content

/**
 * To observe page data
 */
class CarouselPageObserver(
    private val viewPagerAdapter: DoubleDoublePagerAdapter,
    private val rowAdapter: CarouselRowAdapter,
    private val holder: ViewHolder
) : Observer<Result2<List<Content>>> {

    override fun onChanged(result: Result2<List<Content>>?) {
        // A null result or a null value becomes an empty list, so the pager keeps its previous
        // items.
        val toData = result?.getValue().orEmpty() // Converting the stream data
        if (toData.isNotEmpty()) {
            viewPagerAdapter.items = toData

            viewPagerAdapter.notifyDataSetChanged()

            val loadedPos = rowAdapter.data.loadedPosition
            if (loadedPos != RecyclerView.NO_POSITION) {
                holder.binding.viewPager.currentItem = loadedPos
                viewPagerAdapter.pendingAction = {
                    it.selectedPosition = rowAdapter.data.focusedPosition
                }
            }
        }
    }
}
