/*
 * Carousel row adapter that reloads its SearchBarData's items into the list on every bind. It
 * keeps them on unbind and returns the SearchBarData from getData.
 */
package tv.tiles

import androidx.leanback.widget.ListRowPresenter
import app.bravavio.ItemListAdapter
import app.carousel.CarouselItem
import app.carousel.RowDataProvider

class SearchBarItem(val data: SearchBarData, presenter: SearchBarPresenter) :
    ItemListAdapter<SearchBarModel>(presenter),
    CarouselItem,
    RowDataProvider {

    override fun onBindViewHolder(viewHolder: ListRowPresenter.ViewHolder) {
        setItems(data.items)
    }

    override fun onUnbindViewHolder(viewHolder: ListRowPresenter.ViewHolder) {
    }

    override fun getData(): Any {
        return data
    }
}
