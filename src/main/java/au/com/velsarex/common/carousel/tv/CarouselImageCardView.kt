/*
 * Builds a clickable, focusable Leanback card exposing a tile image and a badge image, both
 * clipped to their outlines and both taken from a binding that CarouselCardViewHolderFactory
 * creates.
 */
package au.com.velsarex.common.carousel.tv

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import app.carousel.CarouselCardViewHolderFactory

/**
 * Custom BaseCardView with a tile and a badge ImageView
 */
class CarouselImageCardView
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null) : BaseCardView(context, attributeSet, 0) {

    // The factory serves as the lazy initializer; reading binding in init makes it run during
    // construction.
    private val bindingLazy = lazy(CarouselCardViewHolderFactory(context, this))
    private val binding get() = bindingLazy.value

    var tileThumbnail: ImageView
    var badgeThumbnail: ImageView

    init {
        tileThumbnail = binding.tileImageThumbnail
        badgeThumbnail = binding.tileBadgeThumbnail

        tileThumbnail.setClipToOutline(true)
        badgeThumbnail.setClipToOutline(true)

        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }
}
