/*
 * Each time it is invoked with a row's category, it copies that category's selected position into
 * the view model's carouselIndex.
 */
package app.details

import app.home.CategoryViewModel

/** A row of the details page reports its change: the position chosen in it becomes the selected season. */
class ItemClickHandler(private val viewModel: HomeViewModel) : (CategoryViewModel) -> Unit {
    override fun invoke(category: CategoryViewModel) {
        viewModel.carouselIndex.value = category.selectedPosition
    }
}
