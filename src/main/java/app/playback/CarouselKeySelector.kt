/*
 * Keys carousels by their id in the same way as CarouselIdSelector, for use with distinctBy.
 */
package app.playback

import au.com.velsarex.network.model.home.CarouselCategory

object CarouselKeySelector : (CarouselCategory) -> String? {
    override fun invoke(category: CarouselCategory): String? = category.id
}
