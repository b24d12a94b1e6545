package app.carousel

import androidx.leanback.widget.ListRow
import app.bravavio.ItemListAdapter
import app.bravavio.ItemPresenterSelector

/**
 * An ItemListAdapter that, when [isInfinite] is set, allows a non-empty list of items to
 * appear infinitely long, so the user can scroll around and never get to the end of the
 * list. This is useful for carousels.
 */
class InfiniteRowAdapter(data: ArrayList<ListRow>, private val isInfinite: Boolean) :
    ItemListAdapter<ListRow>(ItemPresenterSelector()) {

    init {
        setItems(data)
    }

    override fun get(position: Int): ListRow {
        // The modulo maps the huge virtual position back onto real items; with 3 items, position 7
        // gives item 1.
        return items[position % items.size]
    }

    override fun size(): Int {
        // An empty list reports its real size of zero, so get is never asked to divide by
        // zero.
        return if (items.isNotEmpty() && isInfinite) Int.MAX_VALUE else items.size
    }
}
