/*
 * Runs once after the next layout of a view to put the carousel back to its standard height and
 * offset, hiding the search bar unless the state is a search item. The state object's runtime type
 * picks the branch for refresh, height and focus handling. Any other type gets only the shared
 * height, visibility and offset steps.
 */
package app.carousel

import android.view.View

import app.ui2.TextStyles
import app.home.CategoryViewModel
import app.model.CategoryType
import tv.tiles.SearchEntryViewModel as SearchEntryItem
import tv.tiles.SearchBarModel as SearchInfoItem

import au.com.velsarex.ares.tv.R

internal class CarouselLayoutChangeListener(private val parent: CarouselPageFragment,
                                   private val state: Any): View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                                oldRight: Int, oldBottom: Int) {

        // Removing itself first makes this listener one-shot, so later layout passes do not repeat
        // the resize and animation.
        v.removeOnLayoutChangeListener(this)

        parent.carouselFragment?.view?.layoutParams?.height =
            parent.requireContext().resources.getDimensionPixelSize(R.dimen.standard_carousel_height)

        val translationY = CarouselPageFragment.standardCarouselTranslationY
        // The bar is hidden up front, and only the two search branches make it visible again.
        parent.searchEntryBarrel.visibility = View.INVISIBLE

        when (state) {
            is CategoryViewModel -> {
                // Every category disposes any active timer, and only a hero category schedules a
                // new refresh.
                TextStyles.disposeIfActive(parent.timerSubscription)
                if (state.categoryType == CategoryType.HERO) {
                    parent.scheduleRefresh()
                }

                if (state.categoryType == CategoryType.STANDARD_GRID) {
                    parent.carouselFragment?.updateHeight()
                }
            }
            is SearchEntryItem -> {
                // Show search entry bar
                parent.searchEntryBarrel.visibility = View.VISIBLE
                if (!parent.isSearchAvailable) {
                    parent.searchEntryBarrel.requestFocus()
                }

                // Update height if the carousel contains a standard grid row
                if (parent.carouselFragment?.rows?.any {it is CategoryViewModel && it.categoryType == CategoryType.STANDARD_GRID} == true) {
                    parent.carouselFragment?.updateHeight()
                }
            }
            is SearchInfoItem -> {
                // Show search entry bar
                parent.searchEntryBarrel.visibility = View.VISIBLE
            }
        }

        // Animate the carousel back to its standard offset
        parent.carouselFragment?.view?.translationY?.let {currentOffset ->
            if (currentOffset != translationY) {
                // The animation starts only when the offset differs from the standard one, and it
                // runs for 500 ms.
                parent.carouselFragment?.view?.animate()?.translationY(translationY)?.setDuration(500)
            }
        }
    }
}
