/*
 * A predicate that accepts carousels of standard, hero or standard-grid type; HomeRepository's
 * standardCarouselsMapper filters with it.
 */
package app.playback

import au.com.velsarex.network.model.home.CarouselCategory
import app.model.CategoryType

object StandardCarouselFilter2 : (CarouselCategory) -> Boolean {
    override fun invoke(category: CarouselCategory): Boolean = category.categoryType in setOf(
        CategoryType.STANDARD, CategoryType.HERO, CategoryType.STANDARD_GRID
    )
}
