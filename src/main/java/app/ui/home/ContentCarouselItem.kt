/*
 * Adapts a home carousel row to a looping adapter whose items come from the view model.
 */
package app.ui.home

import androidx.leanback.widget.ListRowPresenter
import au.com.velsarex.network.model.home.Content
import carousel.CarouselItem
import app.carousel.RowDataProvider
import app.bravavio.LoopingAdapter

class ContentCarouselItem(
    data: HomeCarouselViewModel,
    presenter: NavigationCarouselPresenter
) : LoopingAdapter<Content>(presenter, 1), CarouselItem, RowDataProvider {

    val viewModel: HomeCarouselViewModel = data

    /**
     * Each bind reloads the view model's items and resets the selection to position 0.
     */
    override fun bindViewHolder(holder: ListRowPresenter.ViewHolder) {
        setItems(viewModel.items)
        selectInitialPosition(holder, 0)
    }

    override fun getData(): Any = viewModel

    override fun unbindViewHolder(holder: ListRowPresenter.ViewHolder) {
    }
}
