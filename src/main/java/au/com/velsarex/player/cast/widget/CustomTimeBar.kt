/*
 * Time bar whose touches can be ignored at runtime by clearing touchEnabled.
 */
package au.com.velsarex.player.cast.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.exoplayer2.ui.DefaultTimeBar

/**
 * [DefaultTimeBar] implementation whose touch handling can be switched off.
 */
class CustomTimeBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) : DefaultTimeBar(context, attributeSet) {
    var touchEnabled = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true marks the event as handled, so the base scrubbing logic never runs and no
        // seek happens.
        if (!touchEnabled) {
            return true
        }

        return super.onTouchEvent(event)
    }
}
