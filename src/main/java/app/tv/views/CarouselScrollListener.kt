/*
 * Animates the carousel indicator toward the selected item's bar whenever the row's selection
 * changes.
 */
package app.tv.views

import android.animation.ValueAnimator
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.common.carousel.tv.widgets.GridViewCarouselIndicator

/** Slides a carousel row's swipe indicator to the bar of the item selected in the row. */
class CarouselScrollListener(
    private val indicator: GridViewCarouselIndicator
) : OnChildViewHolderSelectedListener() {

    override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        if (indicator.itemCount <= 0 || position < 0) return
        // The remainder maps looping adapter positions back to a bar. Example: 5 items and
        // position 12 give index 2, so the slide ends at 2 × barWidth.
        val index = position % indicator.itemCount
        // A running slide is cancelled first, so two animators never move the indicator at once.
        indicator.animator?.cancel()
        indicator.animator = ValueAnimator.ofFloat(indicator.currentX, index * indicator.barWidth).apply {
            addUpdateListener(IndicatorAnimatorListener(indicator))
            start()
        }
        indicator.currentIndex = index
    }
}
