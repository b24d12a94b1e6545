/*
 * Forwards ValueAnimator frames to a target chosen by type. Type 0 feeds a CrossFadeDrawable's
 * progress and redraws it; any other value writes the Float into a DefaultTimeBar and invalidates
 * it.
 */
package app.tv.views

import android.animation.ValueAnimator
import com.google.android.exoplayer2.ui.DefaultTimeBar

class AnimatorDispatcher(private val target: Any, private val type: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> {
                // The target must match the type, or this cast throws ClassCastException.
                val crossFadeDrawable = target as CrossFadeDrawable
                val progress = animator.animatedValue as? Float
                if (progress != null) {
                    crossFadeDrawable.progress = progress
                    crossFadeDrawable.invalidateSelf()
                }
            }
            else -> {
                val defaultTimeBar = target as DefaultTimeBar
                // Unlike type 0, a non-Float animated value throws here instead of being skipped.
                defaultTimeBar.R = (animator.animatedValue as Float)
                defaultTimeBar.invalidate(defaultTimeBar.c)
            }
        }
    }
}
