/*
 * Span that swaps in its typeface while keeping the paint's current style bits, using 0 when the
 * paint has none. It does this for both drawing and measuring, so text widths match what is drawn.
 */
package app.ui.widget

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan2(val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(ds: TextPaint?) {
        val oldStyle: Int = ds!!.typeface?.style ?: 0
        ds.typeface = Typeface.create(typeface, oldStyle)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        val oldStyle: Int = textPaint?.typeface?.style ?: 0
        textPaint?.typeface = Typeface.create(typeface, oldStyle)
    }

}
