/*
 * An image button that, from construction, hands every click to a BackNavigationListener built
 * from its context, so callers never need to set a click listener.
 */
package au.com.velsarex.common.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import app.tv.widgets.BackNavigationListener

/**
 * Button that handles back navigation when clicked.
 */
class BackButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageButton(context, attrs, DEFAULT_VALUE) {

    companion object {

        /**
         * Default value.
         */
        const val DEFAULT_VALUE = 0
    }

    init {
        setOnClickListener(BackNavigationListener(context, 0))
    }
}
