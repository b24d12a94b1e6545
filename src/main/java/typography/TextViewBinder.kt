/*
 * Replaces the view's typeface with one made from its current typeface, or the default one when it
 * has none, at the new weight.
 */
package typography

import android.graphics.Typeface
import android.os.Build
import android.widget.TextView

/**
 * Text-view styling helpers.
 */
object TextViewBinder {

    /**
     * Draws the view's text at the given font weight (100 to 1000, 400 regular, 700 bold); before
     * Android P only bold (600 and above) or regular can be told apart.
     */
    @JvmStatic
    fun setFontWeight(textView: TextView, weight: Int) {
        val typeface = textView.typeface ?: Typeface.DEFAULT
        textView.typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The weight is clamped to the range 1 to 1000, so 1200 draws as 1000 and 0 draws as
            // 1; italic is carried over.
            Typeface.create(typeface, weight.coerceIn(1, 1000), typeface.isItalic)
        } else {
            // Example: a weight of 500 is below 600 and draws regular, and 650 draws bold.
            Typeface.create(typeface, if (weight >= 600) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
