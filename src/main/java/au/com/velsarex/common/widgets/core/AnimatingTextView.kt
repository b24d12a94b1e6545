/*
 * A text view that draws its glyphs filled and stroked, with stroke width equal to textSize times
 * progress, so a larger progress gives thicker text. The companion's transitionTo builds an
 * animator from the current progress to a target and stores it on the view.
 */
package au.com.velsarex.common.widgets.core

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import app.navbar.AnimationUpdateListener
import au.com.velsarex.widgets.core.StmTextView

class AnimatingTextView(ctx: Context, attrs: AttributeSet) : StmTextView(ctx, attrs) {

    companion object {

        /**
         * Default value.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Animate view to new progress.
         */
        fun transitionTo(view: AnimatingTextView, progress: Float): ValueAnimator? {
            view.apply {
                val initLetterSpace = letterSpacing
                letterSpacing = initLetterSpace

                // A still-running earlier animator is detached and cancelled first, so two
                // animations never drive the same view.
                animator?.apply {
                    if (isRunning) {
                        removeAllUpdateListeners()
                        cancel()
                    }
                }

                // The new animator is returned but not started here.
                animator = ValueAnimator.ofFloat(this.progress, progress)
                animator?.addUpdateListener(AnimationUpdateListener(this, 1))
            }
            return view.animator
        }
    }

    private var animator: ValueAnimator? = null

    var progress: Float = DEFAULT_VALUE.toFloat()

    override fun onDraw(canvas: Canvas) {
        paint.style = Paint.Style.FILL_AND_STROKE

        // For example, textSize 40 px and progress 0.05 give a 2 px stroke.
        paint.strokeWidth = textSize * progress
        super.onDraw(canvas)
    }
}
