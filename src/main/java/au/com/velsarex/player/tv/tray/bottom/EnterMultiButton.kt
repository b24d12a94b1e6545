/*
 * A custom FrameLayout for the bottom tray that fills itself from EnterMultiButtonBinding when it
 * is constructed.
 */
package au.com.velsarex.player.tv.tray.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.EnterMultiButtonBinding

/** The bottom tray's button that enters or leaves multi-view: an icon over its text, focusable. */
class EnterMultiButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Inflated with this as parent and attaching on, so the layout's views become children of this
     * button.
     */
    val binding: EnterMultiButtonBinding = EnterMultiButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusable = true
    }
}
