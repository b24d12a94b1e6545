/*
 * Passes a Content to the fragment's carouselCallback.onTileClicked, with null as the second
 * argument.
 */
package au.com.velsarex.common.carousel.tv

import au.com.velsarex.network.model.home.Content

class ContentPlaybackHandler(private val fragment: StandardCarouselFragment) :
    Function1<Content, Unit> {
    override fun invoke(model: Content) {
        fragment.carouselCallback.onTileClicked(model, null)
    }
}
