/*
 * Passes each frame's animated value to the action and skips frames whose value isn't a Float.
 */
package app.carousel

import android.animation.ValueAnimator

class FloatAnimatorUpdateListener(
    private val updateAction: (Float) -> Unit
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as? Float)?.let { value ->
            updateAction(value)
        }
    }
}
