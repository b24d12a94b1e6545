/*
 * Finds the selected slot and resets a slot's constraints. selectedPosition passes the index
 * through only when it names an asset: with three assets, an index of 3 or -1 gives null.
 * resetLayout sets match-constraint size and zero margins on all four sides.
 */
package extensions

import androidx.constraintlayout.widget.ConstraintSet
import app.layout.MultiViewState

/** The selected player's position among the layout's slots, or null when none is selected. */
fun selectedPosition(state: MultiViewState): Int? =
    state.selectedVideoIndex.takeIf { it in state.multiAssetList.indices }

/** Gives the container back its full size and no margins, as a hidden slot keeps. */
fun ConstraintSet.resetLayout(id: Int) {
    constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
    constrainHeight(id, ConstraintSet.MATCH_CONSTRAINT)
    setMargin(id, ConstraintSet.TOP, 0)
    setMargin(id, ConstraintSet.BOTTOM, 0)
    setMargin(id, ConstraintSet.START, 0)
    setMargin(id, ConstraintSet.END, 0)
}
