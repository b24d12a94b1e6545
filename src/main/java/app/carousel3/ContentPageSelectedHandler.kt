/*
 * When the pager moves to a new page, reports that content to the focus callback. It also stores
 * the page index and the grid's selected cell, which CarouselPageObserver restores later; both
 * fall back to 0 without a pager adapter or grid.
 */
package app.carousel3

import app.carousel2.DoubleDoubleRowPresenter.ViewHolder
import au.com.velsarex.network.model.home.Content

/**
 * Callback for movement inside of the view pager
 */
class ContentPageSelectedHandler(private val holder: ViewHolder,
                                 private val presenter: CarouselRowAdapter) : (Content) -> Unit {

    override fun invoke(it: Content) {
        val pagerAdapter = holder.binding.viewPager.adapter as? DoubleDoublePagerAdapter
        presenter.onItemFocus(it)
        presenter.data.loadedPosition = pagerAdapter?.currentPosition ?: 0
        presenter.data.focusedPosition = pagerAdapter?.currentView?.selectedPosition ?: 0
    }
}
