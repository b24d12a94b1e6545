package app.playback

import app.model.CategoryType
import au.com.velsarex.network.model.home.CarouselCategory

/**
 * Matches categories whose type is one of the allowed category types.
 */
object StandardCarouselFilter : (CarouselCategory) -> Boolean {
    /**
     * GENRE is allowed here as well as in GenreCarouselFilter, so genre categories match both.
     */
    override fun invoke(category: CarouselCategory): Boolean {
        val allowedCategoryTypes = setOf(
            CategoryType.STANDARD,
            CategoryType.HERO,
            CategoryType.GENRE,
            CategoryType.STANDARD_GRID
        )

        return category.categoryType in allowedCategoryTypes
    }
}
