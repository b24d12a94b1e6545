package tv.tiles

import androidx.leanback.widget.y_2
import app.bravavio.ItemListAdapter
import app.carousel.CarouselItem
import app.carousel.RowDataProvider

/**
 * Same shape as SearchBarItem: items are set from data.items on every bind and nothing is undone
 * on unbind.
 */
class HeroItem(val data: HeroData, presenter: HeroPresenter) :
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
