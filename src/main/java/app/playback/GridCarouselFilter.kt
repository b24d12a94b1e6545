package app.playback

import app.model.CategoryType
import au.com.velsarex.network.model.home.CarouselCategory

/**
 * Matches categories whose type is one of the allowed category types.
 */
object GridCarouselFilter : (CarouselCategory) -> Boolean {
    override fun invoke(category: CarouselCategory): Boolean {
        val allowedCategoryTypes = setOf(
            CategoryType.HERO,
            CategoryType.STANDARD_GRID,
            CategoryType.GENRE_STICKY
        )

        // Only these three types pass; STANDARD and GENRE do not.
        return category.categoryType in allowedCategoryTypes
    }
}
