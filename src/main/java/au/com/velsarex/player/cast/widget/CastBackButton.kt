/*
 * Image button that, from construction on, sends its clicks to a BackNavigationListener built with
 * the view's context and 1.
 */
package au.com.velsarex.player.cast.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import app.tv.widgets.BackNavigationListener

/**
 * [AppCompatImageButton] used as the cast back button.
 */
class CastBackButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_STYLE_ATTR
) : AppCompatImageButton(context, attrs, defStyleAttr) {
    init {
        // Set in init so every constructor overload gets the listener.
        setOnClickListener(BackNavigationListener(context, 1))
    }

    companion object {
        private const val DEFAULT_STYLE_ATTR = 0
    }
}
