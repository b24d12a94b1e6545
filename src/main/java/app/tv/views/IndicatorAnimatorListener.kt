/*
 * Moves the indicator's currentX to each animated value and wraps it, so the bar re-enters from
 * the opposite edge.
 */
package app.tv.views

import android.animation.ValueAnimator
import au.com.velsarex.common.carousel.tv.widgets.GridViewCarouselIndicator

class IndicatorAnimatorListener (
    private val indicator: GridViewCarouselIndicator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        indicator.currentX = valueAnimator.animatedValue as Float

        // With width 100 and barWidth 20, a value of 230 becomes 30 and a value of -25 becomes 75.
        if (indicator.currentX >= indicator.width) {
            indicator.currentX %= indicator.width

        } else if (indicator.currentX <= -indicator.barWidth) {
            indicator.currentX += indicator.width
        }

        indicator.invalidate()
    }
}
