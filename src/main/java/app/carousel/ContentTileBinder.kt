/*
 * Reports the given content to the carousel callback as a clicked tile, always passing false as
 * the second argument.
 */
package app.carousel

import au.com.velsarex.common.carousel.tv.StandardCarouselFragment
import au.com.velsarex.network.model.home.Content

class ContentTileBinder(private val fragment: StandardCarouselFragment): (Content) -> Unit {

    override fun invoke(model: Content) {
       fragment.carouselCallback.onTileClicked(model, false)
    }
}
