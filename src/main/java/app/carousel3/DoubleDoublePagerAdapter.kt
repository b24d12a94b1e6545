/*
 * Splits a flat content list into pages of ten tiles, each page a five-column VerticalGridView
 * that leaves room for peeks of its neighbours. Every page gets its own adapter bridged to the
 * shared tile presenter. setPrimaryItem dims the previous page, brightens the new one and records
 * its index. It also runs, once, any action CarouselPageObserver queued for the new grid.
 * Returning POSITION_NONE from getItemPosition makes notifyDataSetChanged rebuild every page.
 */
package app.carousel3

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridView
import app.carousel.CarouselTilePresenter
import app.core.BaseApp
import app.ui.pager.ScreenPagerAdapter
import app.ui2.UiUtils
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content
import kotlin.math.ceil
import kotlin.math.min

/**
 * Pager adapter that draws a page of content items
 * @param presenter passes the presenter that needs to draw cells
 */
class DoubleDoublePagerAdapter(presenter: CarouselTilePresenter) : ScreenPagerAdapter() {

    /**
     * All content items, split into pages of [CELLS_IN_PAGE]
     */
    internal var items: List<Content> = emptyList()

    internal var presenterSelector = CarouselPresenterSelector(presenter)
    internal var currentView: VerticalGridView? = null
    internal var pendingAction: ((VerticalGridView) -> Unit)? = null
    internal var currentPosition: Int = 0

    /**
     * Rounds up: 23 items give ceil(2.3) = 3 pages, and the last page holds 3 tiles.
     */
    override fun getCount(): Int = if (items.isEmpty()) 0
        else ceil(items.size / CELLS_IN_PAGE.toFloat()).toInt()

    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = VerticalGridView(container.context).apply {
            alpha = OFF_PAGE_ALPHA

            numColumns = COLUMNS_IN_PAGE
            val screenWidth: Int = UiUtils.DisplayUtils.getScreenWidth(container)
            // Example: a 1920 px screen with a 60 px peek gives (1920 - 120) / 5 = 360 px per
            // column.
            columnWidth = (screenWidth - PEEK_WIDTH * NUM_OF_PEEKS) / COLUMNS_IN_PAGE

            val adapter = ContentListAdapter(pageItems(position))
            setAdapter(ItemBridgeAdapter(adapter, presenterSelector).apply {
                // Focused tiles zoom by the factor passed as 2, with the dimmer turned off.
                FocusHighlightHelper.setupBrowseItemFocusHighlight(this, 2, false)
            })
        }
        container.addView(view)
        return view
    }

    private fun pageItems(position: Int): List<Content> {
        // Page 2 of 23 items covers indices 20 up to min(23, 30) = 23, so a short last page does
        // not overrun the list.
        return items.subList(position * CELLS_IN_PAGE, min(items.size, (position + 1) * CELLS_IN_PAGE))
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is VerticalGridView) {
            // Dims the old grid only when a different grid becomes primary, because ViewPager
            // calls setPrimaryItem again for the same page.
            currentView.let {
                if (obj != it) {
                    it?.alpha = OFF_PAGE_ALPHA
                    currentView = obj
                }
            }
            currentPosition = position
            obj.alpha = 1f
            // Cleared after it runs, so the queued restore applies only to the first grid made
            // primary after it was set.
            pendingAction?.invoke(obj)
            pendingAction = null
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj)
        }
    }

    companion object {
        private const val CELLS_IN_PAGE = 10
        private const val COLUMNS_IN_PAGE = 5
        private val NUM_OF_PEEKS = 2
        /**
         * Both values are read when the companion object is first initialised, so app resources
         * must already be available then.
         */
        val PEEK_WIDTH = UiUtils.DisplayUtils.getDimensionPixelSize2(R.dimen.double_double_view_pager_page_peak_width)
        val OFF_PAGE_ALPHA = BaseApp.AppHolder.getInstance().resources.getFraction(R.fraction.favourite_movie_page_off_page_alpha, 1, 1)
    }
}
