/*
 * Turn Compose text style values into Android spans over a start to end range of a Spannable, and
 * ShadowSpan lets a Compose shadow reach the text paint.
 */
package spans

import android.graphics.Paint
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * Span setters for one style attribute each; all spans are exclusive at both ends, and an unset
 * value adds none.
 */
fun Spannable.applyColor(color: Color, start: Int, end: Int) {
    // Color.Unspecified fails this check, so an unset colour leaves the text's own colour.
    if (color.isSpecified) {
        setSpan(ForegroundColorSpan(color.toArgb()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Sp sizes become absolute pixel sizes through the density; em sizes scale the text around them.
 */
fun Spannable.applyFontSize(fontSize: TextUnit, density: Density, start: Int, end: Int) {
    // Unspecified sizes fall to the else branch and add no span.
    when (fontSize.type) {
        // roundToPx scales by font scale and density: 16sp at density 2 and font scale 1 gives a
        // 32 px span.
        TextUnitType.Sp -> setSpan(
            AbsoluteSizeSpan(with(density) { fontSize.roundToPx() }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 1.5em becomes RelativeSizeSpan(1.5), one and a half times the size of the text around
        // it.
        TextUnitType.Em -> setSpan(RelativeSizeSpan(fontSize.value), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        else -> Unit
    }
}

fun Spannable.applyLocale(localeSpan: Any, start: Int, end: Int) {
    setSpan(localeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun Spannable.applyShadow(shadow: Shadow?, start: Int, end: Int) {
    if (shadow != null) {
        setSpan(
            ShadowSpan(shadow.color.toArgb(), shadow.offset.x, shadow.offset.y, shadow.blurRadius),
            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * Draws the text it covers with a shadow layer.
 */
class ShadowSpan(val color: Int, val offsetX: Float, val offsetY: Float, val radius: Float) : CharacterStyle() {
    /**
     * Called for each draw of the covered text; a radius of 0 removes the shadow layer instead of
     * adding one.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        (textPaint as Paint).setShadowLayer(radius, offsetX, offsetY, color)
    }
}
