/*
 * Registered on a view, it runs on the next layout. It reads the selected container from the
 * fragment's view model state and animates the constraint change.
 */
package tortazo

import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.layout.toOption
import app.model.MultiLayout
import extensions.selectedPosition

/**
 * Once the multi-view is laid out, the selected player's container takes the whole of it and the
 * others are hidden: the standard layout over the selected container.
 */
internal class FullViewLayoutListener(
    private val fragment: TortaZoFragment,
    private val constraintSet: ConstraintSet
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
        // Removed first so it acts on a single layout pass only.
        view.removeOnLayoutChangeListener(this)
        val state = fragment.viewModel.getMultiViewState()
        val ids = state.containerOrder.map { TortaZoFragment.fourContainerIds[it] }
        // With no selection, it falls back to position 0.
        val selected = selectedPosition(state) ?: 0
        // The selected id goes first and the rest keep their order: ids a, b, c, d with 2 selected
        // give c, a, b, d.
        val ordered = listOf(ids[selected]) + ids.filterIndexed { index, _ -> index != selected }
        val container = fragment.binding.multiViewContainer
        val updated = MultiLayout.STANDARD.toOption(false).applyLayout(
            fragment.requireContext(),
            constraintSet,
            ordered,
            container.measuredWidth,
            container.measuredHeight
        )
        TransitionManager.beginDelayedTransition(container, null)
        updated.applyTo(container)
    }
}
