/*
 * Carousel row adapter that loads its HeroData's items into the list on every bind. It leaves them
 * in place on unbind and returns the HeroData from getData.
 */
package tv.tiles

import androidx.leanback.widget.ListRowPresenter
import app.bravavio.ItemListAdapter
import app.carousel.CarouselItem
import app.carousel.RowDataProvider

class HeroItem(val data: HeroData, presenter: HeroPresenter) :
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
