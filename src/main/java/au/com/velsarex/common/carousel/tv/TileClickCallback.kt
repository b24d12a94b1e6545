package au.com.velsarex.common.carousel.tv

import au.com.velsarex.network.model.home.Content

class TileClickCallback(private val fragment: StandardCarouselFragment) :
    Function1<Content, Unit?> {

    /**
     * Lets clicks arriving before the fragment assigns its callback be dropped instead of
     * crashing.
     */
    override fun invoke(asset: Content) {
        // Nothing happens while the lateinit tileClickCallback is not yet set
        val callback = try {
            fragment.tileClickCallback
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        callback?.invoke(asset)
    }
}
