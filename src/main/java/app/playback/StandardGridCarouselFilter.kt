/*
 * A predicate that accepts only standard-grid carousels and rejects every other type;
 * carouselsMapper in HomeRepository uses it.
 */
package app.playback

import au.com.velsarex.network.model.home.CarouselCategory
import app.model.CategoryType

object StandardGridCarouselFilter : (CarouselCategory) -> Boolean {
    override fun invoke(category: CarouselCategory): Boolean =
        category.categoryType == CategoryType.STANDARD_GRID
}
