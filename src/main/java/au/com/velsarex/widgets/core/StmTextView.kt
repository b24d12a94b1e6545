/*
 * Text view configured from the shadowAttrs set. Outside edit mode, the integer at index 5
 * (default 500) goes to c_2.x. A string resource at index 0 replaces the text, and indices 1 to 4
 * give the shadow color, dx, dy and radius.
 */
package au.com.velsarex.widgets.core

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.resources.StringResources
import com.adobe.marketing.mobile.edge.identity.c_2
import ui.util.SpanUtils

open class StmTextView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(ctx, attrs) {

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, SpanUtils.shadowAttrs, 0, 0)

        if (!isInEditMode) {
            c_2.x(this, attributes.getInt(5, 500))
        }

        val textId = attributes.getResourceId(0, -1)
        if (textId != -1) {
            text = StringResources.getStringByResId(context, textId)
        }

        val shadowColor = attributes.getColor(1, 0)

        // A color of 0 removes any shadow instead of drawing one.
        if (shadowColor != 0) {
            setShadowLayer(
                attributes.getDimension(4, 0f),
                attributes.getDimension(2, 0f),
                attributes.getDimension(3, 0f),
                shadowColor
            )
        } else {
            paint.clearShadowLayer()
        }

        attributes.recycle()
    }
}
