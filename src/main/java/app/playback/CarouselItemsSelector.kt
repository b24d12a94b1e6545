/*
 * Singleton function that maps a carousel category to its id.
 */
package app.playback

import au.com.velsarex.network.model.home.CarouselCategory

object CarouselItemsSelector : Function1<CarouselCategory, Any?> {
    operator override fun invoke(category: CarouselCategory): Any? = category.id
}
