/*
 * Lets a row adapter write only onBind and onUnbind; the default onRowBound and onRowUnbound
 * forward the same holder to them.
 */
package app.carousel

import androidx.leanback.widget.ListRowPresenter

/**
 * Row bind hooks under the names a category row writes them.
 */
interface CarouselRowListener : StandardCarouselAdapter {
    fun onBind(vh: ListRowPresenter.ViewHolder)
    fun onUnbind(vh: ListRowPresenter.ViewHolder)

    override fun onRowBound(holder: ListRowPresenter.ViewHolder) = onBind(holder)
    override fun onRowUnbound(holder: ListRowPresenter.ViewHolder) = onUnbind(holder)
}
