/*
 * Passes clicked tile content straight to the fragment's tile click callback, looked up again on
 * every call.
 */
package app.carousel

import au.com.velsarex.common.carousel.tv.StandardCarouselFragment
import au.com.velsarex.network.model.home.Content

class CarouselTileClickHandler(private val fragment: StandardCarouselFragment): (Content) -> Unit {

    override fun invoke(content: Content) {
        fragment.tileClickCallback.invoke(content)
    }
}
