package app.carousel

import au.com.velsarex.common.carousel.tv.StandardCarouselFragment

class CarouselLoopHandler(private val fragment: StandardCarouselFragment): (Boolean) -> Unit {

    /**
     * Moving forward is always allowed. Moving back is blocked only on the last row of a carousel
     * that is not infinite.
     */
    override fun invoke(next: Boolean) {
        val lastRow = fragment.selectedPosition % fragment.rowItems.size
        if (fragment.isInfinite || lastRow != fragment.rowItems.lastIndex || next) {
            fragment.moveSelection(next)
        }
    }
}
