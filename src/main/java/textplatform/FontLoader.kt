/*
 * The resource loader gives the base Typeface. load derives a styled copy only when the requested
 * style goes beyond what the font declares.
 */
package textplatform

import android.graphics.Typeface
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Loads a font's Typeface through the resource loader, synthesizing the bold or italic that the
 * font itself lacks unless the mode is 0.
 */
@Suppress("DEPRECATION")
class FontLoader(private val resourceLoader: Font.ResourceLoader) {

    fun load(font: Font, fontWeight: FontWeight, fontStyle: Int, mode: Int): Typeface {
        val typeface = resourceLoader.load(font) as Typeface
        // Example: a W700 request on a W400 font with mode 1 synthesises bold. A W700 font, or
        // mode 0, keeps the typeface as loaded.
        val bold = mode != 0 && fontWeight >= boldThreshold && font.weight < boldThreshold
        val italic = mode != 0 && fontStyle == FontStyle.Italic.value && font.style != FontStyle.Italic
        return when {
            bold && italic -> Typeface.create(typeface, Typeface.BOLD_ITALIC)
            bold -> Typeface.create(typeface, Typeface.BOLD)
            italic -> Typeface.create(typeface, Typeface.ITALIC)
            else -> typeface
        }
    }

    companion object {
        /**
         * The lightest weight shown as bold.
         */
        val boldThreshold = FontWeight.W600
    }
}
