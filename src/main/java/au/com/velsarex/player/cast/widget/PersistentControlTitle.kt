/*
 * Text view that turns any non-empty text into prefix, separator and text, with each part styled
 * by its own span. It draws through a horizontal gradient so that the right end fades out. The
 * shader is attached when the layout changes, and the spans are added on every setText call.
 */
package au.com.velsarex.player.cast.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import au.com.velsarex.ares.tv.R
import au.com.velsarex.widgets.core.StmTextView
import com.adobe.marketing.mobile.edge.identity.c_2 as c

/**
 * [TextView] implementation that displays the currently cast title behind a prefix and separator,
 * fading out at its end.
 */
class PersistentControlTitle @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : StmTextView(context, attrs) {
    private val readyToCastMessage by lazy { context.getString(R.string.ready_to_cast_message) }
    /**
     * These getters read the resources again on every call.
     */
    private val prefix: String get() = context.getString(R.string.cast_persistent_control_asset_title_prefix)
    private val separator: String get() = context.getString(R.string.cast_persistent_control_title_separator)
    /**
     * Built once, from the width at first use. For example, a width of 400 and a 48 dimension fade
     * from opaque white at x 352 to transparent at 400, and CLAMP keeps everything left of 352
     * opaque.
     */
    private val shader by lazy {
        LinearGradient(
            width - resources.getDimension(R.dimen.spacing_xxxl), 0f, width.toFloat(), 0f,
            0xFFFFFFFF.toInt(), 0, Shader.TileMode.CLAMP
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            paint.shader = shader
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Null or empty text passes through unchanged, so the prefix never appears alone.
        if (text.isNullOrEmpty()) {
            super.setText(text, type)
        } else {
            SpannableStringBuilder().apply {
                // start marks where each appended part begins, so each span covers only its own
                // part.
                var start = length
                append(prefix)
                setSpan(c.u(context), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                start = length
                append("$separator$text")
                setSpan(c.s(context), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.run { super.setText(this, type) }
        }
    }
}
