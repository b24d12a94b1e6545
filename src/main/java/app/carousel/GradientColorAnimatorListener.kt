/*
 * Recolours the left and bottom gradients on each frame of an Int animator. Each gradient fades
 * from the animated colour to 0, which as an ARGB int is fully transparent.
 */
package app.carousel

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable

class GradientColorAnimatorListener(
    private val leftGradientDrawable: GradientDrawable,
    private val bottomGradientDrawable: GradientDrawable
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as? Int)?.let { colour ->
            with(leftGradientDrawable) {
                // Assigning a new array to colors makes the drawable redraw with the new start
                // colour.
                colors = intArrayOf(
                    colour,
                    0
                )
            }

            with(bottomGradientDrawable) {
                colors = intArrayOf(
                    colour,
                    0
                )
            }
        }
    }
}
