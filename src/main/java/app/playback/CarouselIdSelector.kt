/*
 * A key function for distinctBy that keeps the first carousel for each id; carousels with a null
 * id share one key.
 */
package app.playback

import au.com.velsarex.network.model.home.CarouselCategory

object CarouselIdSelector : (CarouselCategory) -> String? {
    override fun invoke(category: CarouselCategory): String? = category.id
}
