/*
 * Turns a list of carousel categories into one view model per category, in the same order, and
 * numbers them as it goes. If a tags carousel is directly followed by a tabbed synopsis carousel
 * whose title contains "episodes", one SeasonEpisodeCategoryViewModel built from both takes the
 * tags carousel's place.
 */
package app.details

import analytics.AnalyticsManager
import au.com.velsarex.network.model.home.CarouselCategory
import app.home.CategoryViewModel
import app.home.SeasonEpisodeCategoryViewModel
import rx.SchedulerProvider
import app.model.CategoryType

class CarouselListMapper(
    private val viewModel: HomeViewModel,
    private val schedulers: SchedulerProvider,
    private val analyticsManager: AnalyticsManager,
) : (List<CarouselCategory>) -> List<Any> {
    override fun invoke(carousels: List<CarouselCategory>): List<Any> {
        val categoryViewModels = ArrayList<Any>(carousels.size)
        var index = 0
        for (category in carousels) {
            // Genre, synopsis and tag rows are not numbered
            if (category.categoryType != CategoryType.GENRE &&
                category.categoryType != CategoryType.SYNOPOSIS_CAROUSEL &&
                category.categoryType != CategoryType.TAGS
            ) {
                // This writes into the input category itself, and the counter skips the excluded
                // types, so [GENRE, X, TAGS, Y] gives X index 0 and Y index 1.
                category.index = index++
            }
            categoryViewModels += CategoryViewModel(
                viewModel.contentRepository,
                category,
                schedulers,
                analyticsManager,
                ItemClickHandler(viewModel)
            )
        }

        // Position of a tags carousel that is directly followed by the episodes tab, or -1
        var tagsCarousel = -1
        var episodeCarousel = -1
        // The loop stops at the first match, and tagsCarousel holds the latest TAGS position.
        // Because tagsCarousel starts at -1, a matching tab at position 0 also passes; it yields
        // -1, so nothing is merged.
        for ((position, category) in carousels.withIndex()) {
            if (category.categoryType == CategoryType.TAGS) {
                tagsCarousel = position
            } else if (category.categoryType == CategoryType.SYNOPOSIS_TABBED &&
                category.title.orEmpty().contains("episodes") &&
                position == tagsCarousel + 1
            ) {
                episodeCarousel = position - 1
                break
            }
        }
        var result: List<Any> = categoryViewModels
        if (episodeCarousel != -1) {
            // This works on a copy so both lookups use the original positions. For [A, TAGS,
            // episodes, B], the view models at 1 and 2 are removed and the merged one goes in at
            // 1.
            result = categoryViewModels.toMutableList().apply {
                remove(categoryViewModels[episodeCarousel])
                remove(categoryViewModels[episodeCarousel + 1])
                add(
                    episodeCarousel, SeasonEpisodeCategoryViewModel(
                        viewModel.contentRepository,
                        carousels[episodeCarousel],
                        carousels[episodeCarousel + 1],
                        schedulers,
                        analyticsManager,
                        viewModel.carouselIndex
                    )
                )
            }
        }
        return result
    }
}
