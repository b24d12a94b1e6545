/*
 * Single-method callback, usable as a lambda, through which a chosen layout leaves the selector.
 */
package app.alvevio

import app.model.MultiLayout

/** Takes the layout chosen in the split-view layout selector. */
fun interface MultiSelectorClickListener {
    fun onItemClicked(layout: MultiLayout)
}
