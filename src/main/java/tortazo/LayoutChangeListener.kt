/*
 * One-shot layout listener that works out video sizes for the selected multi-layout once the
 * container has been measured, then animates the resulting constraint set onto the multi-view
 * container. In fullscreen the height is the container's measured height; otherwise it is a 16:9
 * height taken from the screen width.
 */
package tortazo

import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import app.layout.MultiViewState
import app.layout.toOption

import android.transition.TransitionManager

import java.util.ArrayList

internal class LayoutChangeListener(
    private val fullscreen: Boolean,
    private val fragment: TortaZoFragment,
    private val layoutState: MultiViewState,
    private val constraintSet: ConstraintSet,
    private val ids: ArrayList<Int>
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so that the layout pass caused by applyTo below does not run this listener
        // again.
        view.removeOnLayoutChangeListener(this)

        // Uses integer division, so a 1920-pixel-wide display gives a windowed height of 1920 * 9
        // / 16 = 1080.
        val height = if (fullscreen) {
            fragment.binding.multiViewContainer.measuredHeight
        } else {
            // 16:9 height for the full screen width
            fragment.requireContext().resources.displayMetrics.widthPixels * 9 / 16
        }

        val videoSizes = layoutState.selectedMultiLayout.toOption(fullscreen)

        val updated = videoSizes.applyLayout(
            fragment.requireContext(),
            constraintSet,
            ids,
            fragment.binding.multiViewContainer.measuredWidth,
            height
        )
        val container = fragment.binding.multiViewContainer
        TransitionManager.beginDelayedTransition(container, null)
        updated.applyTo(container)
    }
}
