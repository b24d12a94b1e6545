/*
 * Groups stateless helpers for the app's grids and menus; each takes everything it needs as
 * arguments and keeps nothing between calls.
 */
package androidx.appcompat.widget

import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.BaseGridView
import app.menu.ItemList

/**
 * The app's grid key helper, under the name its callers import.
 */
object o_2 {

    /** The view with [id] in [view]'s tree, or null; the hand-written bindings look their views up with it. */
    @JvmStatic
    fun G(view: View, id: Int): View? = view.findViewById(id)

    /** The position of the list's selected item, or null when none of its items is selected. */
    fun c0(list: ItemList): Int? = list.getItems().indexOf(list.selectedItem).takeIf { it >= 0 }

    /**
     * Keeps D-pad focus in a grid of [columns] columns holding [count] items: a key press that
     * would leave it across the top, bottom or right edge is consumed; left is not.
     */
    fun P(grid: BaseGridView, event: KeyEvent, count: Int, columns: Int): Boolean {
        // Only key-down events in a non-empty grid with at least one column are judged; anything
        // else returns false and is left to the grid.
        if (event.action != KeyEvent.ACTION_DOWN || columns <= 0 || count <= 0) return false
        val position = grid.selectedPosition
        // Example: with 10 items in 4 columns, position 9 is row 2, and (10 - 1) / 4 is also 2, so
        // DOWN is consumed there; RIGHT is consumed too, because 9 is the last item even though 9
        // % 4 is 1.
        val row = position / columns
        return when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> row == 0
            KeyEvent.KEYCODE_DPAD_DOWN -> row == (count - 1) / columns
            KeyEvent.KEYCODE_DPAD_RIGHT -> position % columns == columns - 1 || position == count - 1
            else -> false
        }
    }

    /** A tray menu's entries: [items], led by [selected] when that is not among them. */
    fun m(items: List<app.model.ItemRef>, selected: app.model.ItemRef?): ArrayList<app.model.ItemRef> =
        ArrayList<app.model.ItemRef>().apply {
            // For example, items [a, b] with selected c give [c, a, b], while selected a leaves
            // [a, b]; membership is tested with equals.
            if (selected != null && selected !in items) add(selected)
            addAll(items)
        }
}
