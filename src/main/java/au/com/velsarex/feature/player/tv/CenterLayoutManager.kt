/*
 * Makes smooth scrolls started through this layout manager end with the target item centred in the
 * list, not just brought into view. smoothScrollToPosition hands the position to a
 * CenterSmoothScroller, and its calculateDtToFit returns the distance between the two centres.
 */
package au.com.velsarex.feature.player.tv

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom [LinearLayoutManager] that will center the item when [smoothScrollToPosition] is
 * called.
 */
class CenterLayoutManager constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Box centre minus view centre; snapPreference is ignored. E.g. a box of 0..1000
            // (centre 500) and a view of 100..300 (centre 200) give 300, which moves the view so
            // its centre lands on 500.
            return boxStart + ((boxEnd - boxStart) / 2) - (viewStart + ((viewEnd - viewStart) / 2))
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val smoothScroller = CenterSmoothScroller(context = recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

}
