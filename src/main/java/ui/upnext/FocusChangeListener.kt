package ui.upnext

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import databinding.UpNextTileBinding

internal class FocusChangeListener(
    private val owner: UpNextTileView,
    private val binding: UpNextTileBinding
) : View.OnFocusChangeListener {

    /**
     * The constraint set is cloned from the root, modified, then applied back, so only the changed
     * values differ.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Take the root's constraints, update them for the focus state and put them back
        val root = binding.root
        val constraints = ConstraintSet()
        constraints.clone(root)
        ConstraintUpdate(owner, hasFocus).invoke(constraints)
        constraints.applyTo(root)
        // Safe call because the focus indicator may be absent in some layout variants of the
        // binding.
        binding.focusIndicator?.visibility = if (hasFocus) View.VISIBLE else View.GONE
    }
}
