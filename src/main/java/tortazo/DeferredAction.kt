/*
 * Runnable whose kind code picks the action: kind 0 hides the fragment's overlay when the
 * multi-view state is not in edit mode, and any other kind refreshes a Refreshable target.
 */
package tortazo

import common.Refreshable

class DeferredAction(
    private val target: Any,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            // Hides the overlay unless it is locked
            0 -> {
                // Kind 0 needs a TortaZoFragment target, or this cast throws ClassCastException.
                val fragment = target as TortaZoFragment
                if (!fragment.viewModel.getMultiViewState().isInEditMode) {
                    fragment.viewModel.hideOverlay()
                }
            }
            else -> (target as Refreshable).refresh()
        }
    }
}
