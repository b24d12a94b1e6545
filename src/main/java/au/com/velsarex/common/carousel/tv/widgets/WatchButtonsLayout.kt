/*
 * A horizontal row of focusable action buttons, with the divider drawable shown only between
 * neighbours. bind rebuilds the row from a list of content buttons, and focusedChildIndex reports
 * which of them has focus.
 */
package au.com.velsarex.common.carousel.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.content.res.ColorStateList
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import app.model.ButtonType
import au.com.velsarex.network.model.home.Resume
import au.com.velsarex.network.model.home.Button as ContentButton
import au.com.velsarex.ares.tv.R

class WatchButtonsLayout
    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet?
    ) : LinearLayout(context, attributeSet, 0) {

        init {
            orientation = HORIZONTAL
            showDividers = SHOW_DIVIDER_MIDDLE
            dividerDrawable = context.getDrawable(R.drawable.button_divider)
        }

        // Returns -1 when no child has focus, because focusedChild is then null.
        val focusedChildIndex: Int
            get() = indexOfChild(focusedChild)

        /**
         * Shows one button per click-through button, in their order, so the focused child's index
         * is its button's index; the resume button also shows how far the content was watched.
         */
        fun bind(buttons: List<ContentButton>?, playProgress: Resume?, @ColorInt tintColour: Int) {
            // Old buttons are cleared first, so a null list leaves the row empty.
            removeAllViews()
            buttons?.forEach { button ->
                addView(Button(context).apply {
                    // Only a RESUME-type button gets the progress label. For example, name Resume
                    // with label 45% reads "Resume · 45%", while a Play button reads just "Play".
                    // A null name or label is dropped rather than printed.
                    val progress = playProgress?.label.takeIf { button.type == ButtonType.RESUME }
                    text = listOfNotNull(button.name, progress).joinToString(" · ")
                    isFocusable = true
                    backgroundTintList = ColorStateList.valueOf(tintColour)
                })
            }
        }
}
