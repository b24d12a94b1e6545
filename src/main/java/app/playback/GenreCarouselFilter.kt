/*
 * Predicate keeping carousel categories of genre, sticky genre, sub-genre, hero-next or unknown
 * type.
 */
package app.playback

import app.model.CategoryType
import au.com.velsarex.network.model.home.CarouselCategory

/**
 * Matches categories whose type is one of the allowed category types.
 */
object GenreCarouselFilter : (CarouselCategory) -> Boolean {
    override fun invoke(category: CarouselCategory): Boolean {
        // Rebuilt on each call; categories typed UNKNOWN also pass.
        val allowedCategoryTypes = setOf(
            CategoryType.GENRE,
            CategoryType.GENRE_STICKY,
            CategoryType.SUB_GENRE,
            CategoryType.HERO_NEXT,
            CategoryType.UNKNOWN
        )

        // A HERO category fails here but passes GridCarouselFilter.
        return category.categoryType in allowedCategoryTypes
    }
}
