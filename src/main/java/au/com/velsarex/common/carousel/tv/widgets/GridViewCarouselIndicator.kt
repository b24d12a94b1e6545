/*
 * A segmented progress bar drawn in the swipe indicator colours. It stores the listeners,
 * animators and current index as public mutable fields, with the index starting at 0.
 */
package au.com.velsarex.common.carousel.tv.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewPropertyAnimator
import au.com.velsarex.ares.tv.R
import app.ui.widget.SegmentedProgressBar
import app.tv.views.CarouselAdapterObserver
import app.tv.views.CarouselScrollListener

class GridViewCarouselIndicator
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet?
) : SegmentedProgressBar(context, attributeSet, DEFAULT_VALUE) {

    var indicatorListener: CarouselAdapterObserver? = null

    var itemListener: CarouselScrollListener? = null

    var animator: ValueAnimator? = null
    var viewAnimator: ViewPropertyAnimator? = null
    // Replaces the parent's indicator paint, so segments draw in swipe_indicator over the
    // swipe_indicator_background set in init.
    override val indicatorPaint: Paint = Paint().apply {
        color = context.getColor(R.color.swipe_indicator)
    }

    var currentIndex: Int = 0

    init {
        setBackgroundColor(context.getColor(R.color.swipe_indicator_background))
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
