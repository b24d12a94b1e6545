/*
 * The TypefaceSpan(Typeface) constructor used here needs API level 28.
 */
package textplatform

import android.graphics.Typeface
import android.text.style.TypefaceSpan

/**
 * Makes a span that draws its text in a given Typeface (Android P and later).
 */
object TypefaceSpanFactory {
    fun createSpan(typeface: Typeface): TypefaceSpan = TypefaceSpan(typeface)
}
