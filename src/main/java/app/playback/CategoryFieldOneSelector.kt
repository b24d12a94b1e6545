/*
 * Selector returning a carousel category's id as an untyped key.
 */
package app.playback

import au.com.velsarex.network.model.home.CarouselCategory

object CategoryFieldOneSelector : (CarouselCategory) -> Any? {
    override fun invoke(category: CarouselCategory): Any? {
        return category.id
    }
}
