/*
 * Function object that can be passed straight to filter over CarouselCategory lists.
 */
package app.playback

import app.model.CategoryType
import au.com.velsarex.network.model.home.CarouselCategory

/**
 * Accepts carousels of a layout the app knows; a missing or unknown layout is dropped.
 */
object SupportedCarouselFilter : (CarouselCategory) -> Boolean {
    /**
     * A STANDARD row passes; a null layout and UNKNOWN are both rejected.
     */
    override fun invoke(category: CarouselCategory): Boolean =
        category.categoryType != null && category.categoryType != CategoryType.UNKNOWN
}
