/*
 * Button that, outside the layout editor, reads the shadowAttrs set from XML and passes itself and
 * the integer at index 5, or 500 by default, to c_2.x.
 */
package au.com.velsarex.widgets.core

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.adobe.marketing.mobile.edge.identity.c_2
import ui.util.SpanUtils

open class StmButton @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(ctx, attrs) {

    init {
        if (!isInEditMode) {
            val attributes = context.theme.obtainStyledAttributes(
                attrs, SpanUtils.shadowAttrs, 0, 0
            )
            c_2.x(this, attributes.getInt(5, 500))
            attributes.recycle()
        }
    }
}
