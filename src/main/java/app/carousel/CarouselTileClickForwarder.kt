/*
 * Forwards a clicked tile's content unchanged to the fragment's tile click callback, read again at
 * each invocation.
 */
package app.carousel

import au.com.velsarex.common.carousel.tv.StandardCarouselFragment
import au.com.velsarex.network.model.home.Content

class CarouselTileClickForwarder(private val fragment: StandardCarouselFragment): (Content) -> Unit {

    override fun invoke(content: Content) {
        fragment.tileClickCallback.invoke(content)
    }
}
