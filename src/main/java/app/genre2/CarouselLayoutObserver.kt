/*
 * Applies carousel layout changes after each row-model emission, for any type other than 0; type 0
 * does nothing. The target is cast to CarouselPageFragment. If its view is laid out and has no
 * pending layout request, the observer resets the carousel height and sets the search entry
 * barrel's visibility from the emitted model. It then reacts to category or search rows and
 * animates the carousel's vertical translation. If the view is not ready, the fragment and value
 * go to a CarouselLayoutChangeListener added to the view.
 */
package app.genre2

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import app.carousel.CarouselLayoutChangeListener
import app.carousel.CarouselPageFragment
import app.home.CategoryViewModel
import app.ui2.TextStyles.disposeIfActive
import app.model.CategoryType
import tv.tiles.SearchBarModel
import tv.tiles.SearchEntryViewModel

class CarouselLayoutObserver(
    private val target: Any,
    private val type: Int,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (type) {
            // Type 0 (another version's GenreViewModel members) stands in CarouselLayoutObserverInternals.kt, kept out.
            0 -> Unit
            else -> {
                // Apply the changes once the view has been laid out.
                val fragment = target as CarouselPageFragment
                fragment.view?.apply {
                    // Both checks are needed so that sizes read and set below are final; otherwise
                    // the work is left to the listener added in the else branch.
                    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                        // The height goes back to the standard dimension on every emission; a
                        // STANDARD_GRID row may then resize it again through updateHeight.
                        fragment.carouselFragment?.view?.layoutParams?.height =
                            fragment.requireContext().resources.getDimensionPixelSize(
                                au.com.velsarex.ares.tv.R.dimen.standard_carousel_height
                            )
                        val translationY = CarouselPageFragment.standardCarouselTranslationY
                        // The search barrel is hidden for other rows (hiding it would take the focus
                        // from the search field).
                        if (value !is SearchEntryViewModel && value !is SearchBarModel) {
                            fragment.searchEntryBarrel.visibility = View.INVISIBLE
                        }

                        if (value is CategoryViewModel) {
                            // Any category row cancels the running timer subscription first, so
                            // only a HERO row leaves a refresh scheduled.
                            disposeIfActive(fragment.timerSubscription)
                            if (value.categoryType == CategoryType.HERO) {
                                fragment.scheduleRefresh()
                            }
                            if (value.categoryType == CategoryType.STANDARD_GRID) {
                                fragment.carouselFragment?.updateHeight()
                            }
                        } else if (value is SearchEntryViewModel) {
                            fragment.searchEntryBarrel.visibility = View.VISIBLE
                            // Focus moves to the barrel only when search is not available.
                            if (!fragment.isSearchAvailable) {
                                fragment.searchEntryBarrel.requestFocus()
                            }
                            // The comparison with true treats a missing carousel fragment or null
                            // rows as no grid row.
                            if (fragment.carouselFragment?.rows?.any { row ->
                                    row is CategoryViewModel && row.categoryType == CategoryType.STANDARD_GRID
                                } == true) {
                                fragment.carouselFragment?.updateHeight()
                            }
                        } else if (value is SearchBarModel) {
                            fragment.searchEntryBarrel.visibility = View.VISIBLE
                        }
                        // The 500 ms animation starts only when the current translation differs,
                        // so repeated emissions at the target position start nothing.
                        if (fragment.carouselFragment?.view?.translationY != translationY) {
                            fragment.carouselFragment?.view?.animate()?.setDuration(500)
                                ?.translationY(translationY)
                        }
                    } else {
                        addOnLayoutChangeListener(CarouselLayoutChangeListener(fragment, value))
                    }
                }
            }
        }
    }
}
