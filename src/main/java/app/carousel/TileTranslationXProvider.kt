/*
 * Supplies the focused tile's horizontal animation distance, read from resources on each call and
 * rounded to whole pixels.
 */
package app.carousel

import app.core.BaseApp
import au.com.velsarex.ares.tv.R

object TileTranslationXProvider : () -> Float {
    override fun invoke(): Float {
        return BaseApp
            .getInstance()
            .resources
            .getDimensionPixelSize(R.dimen.carousel_page_focused_tile_animation_translation_x)
            .toFloat()
    }
}
