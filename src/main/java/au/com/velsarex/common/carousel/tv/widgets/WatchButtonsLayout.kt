package au.com.velsarex.common.carousel.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import au.com.velsarex.ares.tv.R

class WatchButtonsLayout
    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet?
    ) : LinearLayout(context, attributeSet, 0) {

        init {
            orientation = HORIZONTAL
            // The divider drawable is drawn only between buttons, not before the first or after
            // the last.
            showDividers = SHOW_DIVIDER_MIDDLE
            dividerDrawable = context.getDrawable(R.drawable.button_divider)
        }

        // Returns -1 when no child has focus.
        fun getFocusedChildIndex(): Int {
            return indexOfChild(focusedChild)
        }
}
