package app.carousel

import au.com.velsarex.common.carousel.tv.StandardCarouselFragment

class CarouselLoopHandler(private val fragment: StandardCarouselFragment): (Boolean) -> Unit {

    /**
     * Moving up is always allowed. Moving down is blocked only on the last row of a carousel that
     * is not infinite.
     */
    override fun invoke(up: Boolean) {
        val lastRow = fragment.selectedPosition % fragment.rowItems.size
        if (fragment.isInfinite || lastRow != fragment.rowItems.lastIndex || up) {
            fragment.moveSelection(up)
        }
    }
}
