/*
 * Copies each frame of a ValueAnimator onto a target chosen by kind: kind 0 sets a nav item's
 * background alpha, and any other kind sets an AnimatingTextView's progress.
 */
package app.navbar

import android.animation.ValueAnimator

import au.com.velsarex.common.widgets.core.AnimatingTextView

class AnimationUpdateListener(val target: Any, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val drawable =
                    (target as NavBarAdapter.NavItemViewHolder).content.background
                // Expects an Int animator such as ofInt(0, 255); a Float animator or a target of
                // another type throws ClassCastException.
                drawable.alpha = animation.animatedValue as Int
            }
            else -> {
                with(target as AnimatingTextView) {
                    progress = animation.animatedValue as Float
                    if (progress >= 0.0f) {
                        invalidate()
                    }
                }
            }
        }
    }
}
