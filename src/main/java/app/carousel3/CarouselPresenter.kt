/*
 * Gives tile presenters an image width from resources and a 16:9 height, so a width of 320 gives a
 * height of 180.
 */
package app.carousel3

import androidx.leanback.widget.Presenter
import kotlin.math.roundToInt

abstract class CarouselPresenter : Presenter() {
    val imageWidth: Int by lazy(ImageWidthProvider)
    val imageHeight: Int = (imageWidth * 0.5625f).roundToInt() // = * (9 / 16)
}
