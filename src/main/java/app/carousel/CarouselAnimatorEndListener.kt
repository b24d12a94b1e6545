/*
 * Moves focus to the carousel background's watch button for the given item state once an animation
 * finishes. Start, cancel and repeat events are ignored.
 */
package app.carousel

import android.animation.Animator
import app.core.CarouselItemState
import au.com.velsarex.common.carousel.tv.CarouselBackgroundView

class CarouselAnimatorEndListener(
    private val background: CarouselBackgroundView,
    private val state: CarouselItemState
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        // No-op.
    }

    override fun onAnimationEnd(animator: Animator) {
        // An Android animator that is cancelled also reports its end, so focus moves in that case
        // too.
        background.focusWatchButton(state)
    }

    override fun onAnimationCancel(animator: Animator) {
        // No-op.
    }

    override fun onAnimationRepeat(animator: Animator) {
        // No-op.
    }
}
