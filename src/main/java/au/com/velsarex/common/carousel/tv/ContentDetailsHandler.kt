package au.com.velsarex.common.carousel.tv

import au.com.velsarex.network.model.home.Content

/**
 * Does the same as ContentPlaybackHandler: onTileClicked with a null second argument.
 */
class ContentDetailsHandler(private val fragment: StandardCarouselFragment) :
    Function1<Content, Unit> {
    override fun invoke(model: Content) {
        fragment.carouselCallback.onTileClicked(model, null)
    }
}
