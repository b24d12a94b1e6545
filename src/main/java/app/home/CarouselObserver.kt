package app.home

import au.com.velsarex.network.model.home.CarouselCategory

/**
 * Turns a page's carousels into its rows: one [CategoryViewModel] each, numbered in page order, on
 * the page view model's repository, schedulers and analytics manager.
 */
class CarouselObserver(private val viewModel: CarouselAnalyticsViewModel) {

    fun map(carousels: List<CarouselCategory>): List<Any> = carousels.mapIndexed { index, category ->
        category.index = index
        CategoryViewModel(viewModel.contentRepository, category, viewModel.schedulers, viewModel.analyticsManager)
    }
}
