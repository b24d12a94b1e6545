package tv.tiles

import androidx.leanback.widget.y_2
import app.bravavio.ItemListAdapter
import app.carousel.CarouselItem
import app.carousel.RowDataProvider

/**
 * Row adapter whose items are refilled from data.items each time the row is bound; getData hands
 * back that same data object.
 */
class SearchBarItem(val data: SearchBarData, presenter: SearchBarPresenter) :
    ItemListAdapter<SearchBarModel>(presenter),
    CarouselItem,
    RowDataProvider {

    override fun onBindViewHolder(viewHolder: y_2.d_2) {
        setItems(data.items)
    }

    override fun onUnbindViewHolder(viewHolder: y_2.d_2) {
    }

    override fun getData(): Any {
        return data
    }
}
