/*
 * Lets an implementer write only onBindViewHolder and onUnbindViewHolder, because the adapter's
 * row bind and unbind hooks forward to them.
 */
package app.carousel

import androidx.leanback.widget.ListRowPresenter

/**
 * Row bind hooks under the names the hero and search rows write them.
 */
interface CarouselItem : StandardCarouselAdapter {
    fun onBindViewHolder(viewHolder: ListRowPresenter.ViewHolder)
    fun onUnbindViewHolder(viewHolder: ListRowPresenter.ViewHolder)

    /**
     * An implementer that also overrides onRowBound bypasses this forwarding, and its
     * onBindViewHolder is then not called.
     */
    override fun onRowBound(holder: ListRowPresenter.ViewHolder) = onBindViewHolder(holder)
    override fun onRowUnbound(holder: ListRowPresenter.ViewHolder) = onUnbindViewHolder(holder)
}
