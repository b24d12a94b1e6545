/*
 * Displays the exit string in place of any text set until the view first becomes visible, while
 * setText keeps the real title. That first visible event only clears the flag, so the exit string
 * stays until the next setText or the next time the view becomes visible.
 */
package au.com.velsarex.player.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import au.com.velsarex.ares.tv.R
import au.com.velsarex.widgets.core.StmTextView

class PlayerTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    StmTextView(context, attrs) {
    private var exitTitleShown = true
    private var title = ""

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // A null text is stored as the string "null".
        title = text.toString()
        super.setText(if (exitTitleShown) context.getString(R.string.title_exit) else title, type)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // the "Exit" text is only used until the view has been shown once; afterwards the title is restored
        if (!exitTitleShown && visibility == View.VISIBLE) {
            text = title
        }
        if (visibility == View.VISIBLE) {
            exitTitleShown = false
        }
    }
}
