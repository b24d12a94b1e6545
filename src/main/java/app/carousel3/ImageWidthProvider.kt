/*
 * Supplies the standard carousel image width in pixels, read lazily by CarouselPresenter.
 */
package app.carousel3

import app.ui2.UiUtils
import au.com.velsarex.ares.tv.R

object ImageWidthProvider : () -> Int {
    override fun invoke(): Int =
        UiUtils.DisplayUtils.getDimensionPixelSize2(R.dimen.standard_carousel_image_width)
}
