/*
 * Shows a title made of a fixed prefix in a medium-weight font, followed by a separator and the
 * given text in a regular font, all built as one spannable whenever text is set. Null or empty
 * text is passed through unchanged, with no prefix or separator.
 */
package au.com.velsarex.cast.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import au.com.velsarex.ares.tv.R
import au.com.velsarex.widgets.core.StmTextView
import fonts.FontCompat
import spans.CustomTypefaceSpan
import typography.TextViewBinder

class PersistentControlTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : StmTextView(context, attrs) {

    /**
     * Read from resources on every access rather than cached.
     */
    private val prefix: String get() = context.getString(R.string.cast_persistent_control_asset_title_prefix)
    private val readyToCastMessage: String by lazy { context.getString(R.string.ready_to_cast_message) }
    private val separator: String get() = context.getString(R.string.cast_persistent_control_title_separator)


    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (text.isNullOrEmpty()) {
            super.setText(text, type)
        } else {
            val result = SpannableStringBuilder()
            val firstSpanLength = 0
            val boldTypeface = CustomTypefaceSpan(
                FontCompat.getFont(
                    getContext(),
                    R.font.gibson_medium
                )!!
            )
            // The end index is computed by appending the prefix before setSpan runs, so the medium
            // span covers exactly the prefix: with a 6-character prefix it spans 0 to 6.
            result.setSpan(
                boldTypeface,
                firstSpanLength,
                result.append(prefix).length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val secondSpanLength = result.length

            val newTypeface = TextViewBinder.regularTypefaceSpan(getContext())
            // Starts where the prefix ended. With a 6-character prefix, a 1-character separator
            // and 5-character text, the regular span covers 6 to 12.
            result.setSpan(
                newTypeface,
                secondSpanLength,
                result.append(separator + text).length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            super.setText(result, type)
        }
    }
}
