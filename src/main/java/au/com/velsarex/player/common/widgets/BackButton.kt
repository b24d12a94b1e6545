/*
 * An image button that, from construction, hands its clicks to a QualityAndBackClickListener built
 * with its context and 1.
 */
package au.com.velsarex.player.common.widgets

import about.QualityAndBackClickListener
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

class BackButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageButton(context, attrs, 0) {

    companion object {
        const val INITIAL_STATE = 0
    }

    init {
        setOnClickListener(QualityAndBackClickListener(context, 1))
    }
}
