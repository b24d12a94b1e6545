/*
 * Forwards a Content straight to the fragment's tileClickCallback, with no check that the property
 * has been set.
 */
package au.com.velsarex.common.carousel.tv

import au.com.velsarex.network.model.home.Content

class TileClickDispatcher(private val fragment: StandardCarouselFragment) :
    Function1<Content, Unit> {

    override fun invoke(asset: Content) {
        fragment.tileClickCallback.invoke(asset)
    }
}
