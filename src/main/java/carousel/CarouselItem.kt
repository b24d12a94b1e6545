/*
 * Lets row classes implement StandardCarouselAdapter's row-bound and row-unbound callbacks through
 * bindViewHolder and unbindViewHolder, which the default overrides forward to one for one.
 */
package carousel

import androidx.leanback.widget.ListRowPresenter
import app.carousel.StandardCarouselAdapter

/**
 * Row bind hooks under the names the navigation row writes them.
 */
interface CarouselItem : StandardCarouselAdapter {
    fun bindViewHolder(holder: ListRowPresenter.ViewHolder)
    fun unbindViewHolder(holder: ListRowPresenter.ViewHolder)

    override fun onRowBound(holder: ListRowPresenter.ViewHolder) = bindViewHolder(holder)
    override fun onRowUnbound(holder: ListRowPresenter.ViewHolder) = unbindViewHolder(holder)
}
