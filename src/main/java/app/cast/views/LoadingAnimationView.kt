/*
 * startAnimation() fades the view and all its children from transparent to opaque over 300 ms,
 * building a new AlphaAnimation on each call; @JvmOverloads supplies the constructors that layout
 * inflation needs.
 */
package app.cast.views

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout

/**
 * Root of the cast controls that fades them in while the session loads.
 */
class LoadingAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun startAnimation() {
        startAnimation(AlphaAnimation(0f, 1f).apply { duration = 300L })
    }
}
