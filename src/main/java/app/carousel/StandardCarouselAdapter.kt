/*
 * Both callbacks receive the row's leanback ViewHolder, so an implementation can start per-row
 * work on bind and release it on unbind.
 */
package app.carousel

import androidx.leanback.widget.ListRowPresenter

/**
 * A row adapter that the carousel row presenter tells when its row is bound to and unbound from a
 * row view, so it can start and stop loading its items.
 */
interface StandardCarouselAdapter {
    fun onRowBound(holder: ListRowPresenter.ViewHolder)
    fun onRowUnbound(holder: ListRowPresenter.ViewHolder)
}
