/*
 * Applies themed text attributes to an edit text. It passes one integer attribute to c_2.x outside
 * edit mode, and sets a shadow from themed colour and dimensions or clears it.
 */
package app.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.adobe.marketing.mobile.edge.identity.c_2
import ui.util.SpanUtils

open class ShadowEditText @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet? = null) : AppCompatEditText(ctx, attrs) {

    init {
        val a = context.theme.obtainStyledAttributes(attrs, SpanUtils.shadowTextAttrs, 0, 0)

        if (!isInEditMode) {
            c_2.x(this, a.getInt(4, 500))
        }

        // Init shadow
        val strokeColor = a.getColor(0, Color.TRANSPARENT)

        // A transparent or missing colour means no shadow. Otherwise index 3 gives the radius,
        // indexes 1 and 2 the offsets, and index 0 the colour.
        if (strokeColor != Color.TRANSPARENT) {
            setShadowLayer(a.getDimension(3, 0f),
                    a.getDimension(1, 0f),
                    a.getDimension(2, 0f),
                    strokeColor)
        } else {
            paint.clearShadowLayer()
        }

        // Recycled only after every attribute has been read.
        a.recycle()
    }
}
