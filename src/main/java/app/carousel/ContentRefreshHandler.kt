/*
 * Reports the given content to the fragment's carousel callback as the focused tile on every
 * invocation.
 */
package app.carousel

import au.com.velsarex.common.carousel.tv.StandardCarouselFragment
import au.com.velsarex.network.model.home.Content

class ContentRefreshHandler(private val fragment: StandardCarouselFragment): (Content) -> Unit {

    override fun invoke(model: Content) {
        fragment.carouselCallback.onTileFocused(model)
    }
}
