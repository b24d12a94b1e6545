/*
 * Forwards a clicked Content to the fragment's onContentClicked handler, and does nothing while
 * that handler is null.
 */
package au.com.velsarex.common.carousel.tv

import au.com.velsarex.network.model.home.Content

class ContentClickCallback(private val fragment: StandardCarouselFragment) :
    Function1<Content, Unit?> {
    override fun invoke(asset: Content) {
        fragment.onContentClicked?.invoke(asset)
    }

}
