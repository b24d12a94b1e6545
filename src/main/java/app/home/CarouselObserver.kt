/*
 * Walks the carousels in order and builds one row per step, sharing the view model's repository,
 * schedulers and analytics across every row.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import app.model.CategoryType
import au.com.velsarex.network.model.home.CarouselCategory

/**
 * Turns a page's carousels into its row models: a tags carousel and the episodes carousel after it
 * make one season row, every other carousel a category row.
 */
class CarouselObserver(private val viewModel: CarouselAnalyticsViewModel) {

    fun map(carousels: List<CarouselCategory>): List<Any> {
        val rows = ArrayList<Any>()
        var i = 0
        while (i < carousels.size) {
            val category = carousels[i]
            // getOrNull gives null at the last index, so a trailing TAGS carousel becomes a plain
            // category row.
            val episodes = carousels.getOrNull(i + 1)
            rows += with(viewModel) {
                if (category.categoryType == CategoryType.TAGS && episodes != null) {
                    // This skips the paired carousel. Together with the loop's own step the index
                    // moves by two, so [TAGS, A, B] yields a season row for TAGS with A and a
                    // category row for B.
                    i++
                    SeasonEpisodeCategoryViewModel(homeRepository, category, episodes, schedulers,
                        analyticsManager, MutableLiveData(0))
                } else {
                    CategoryViewModel(homeRepository, category, schedulers, analyticsManager)
                }
            }
            i++
        }
        return rows
    }
}
