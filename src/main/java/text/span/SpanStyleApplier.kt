package text.span

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import text.font.FontWeight
import text.platform.FontResolver
import text.style.SpanStyle
import text.typeface.FontSpan

/**
 * Applies the font attributes of a [SpanStyle] to the platform [Spannable].
 *
 * @param spannable the target platform [Spannable] to apply the style to.
 */
class SpanStyleApplier(
    spannable: SpannableString,
    private val fontResolver: FontResolver
) : (SpanStyle, Int, Int) -> Unit {

    /**
     * Held as the Spannable interface so only span-setting operations are used on the wrapped
     * string.
     */
    private val spannable: Spannable = spannable

    /**
     * Apply the [SpanStyle] to the platform [Spannable].
     *
     * @param span the span being applied
     * @param start inclusive
     * @param end exclusive
     */
    override fun invoke(span: SpanStyle, start: Int, end: Int) {
        // A missing weight resolves as Normal, while missing style and synthesis fall back to raw
        // values 0 and 1.
        val fontWeight = span.fontWeight ?: FontWeight.Normal
        val fontStyle = span.fontStyle
        val fontSynthesis = span.fontSynthesis
        // Exclusive on both ends, so text inserted at either boundary does not inherit the font
        // span; start is inclusive, end exclusive.
        spannable.setSpan(
            FontSpan(
                fontResolver.resolve(
                    span.fontFamily,
                    fontWeight,
                    fontStyle?.value ?: 0,
                    fontSynthesis?.value ?: 1
                )
            ),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
