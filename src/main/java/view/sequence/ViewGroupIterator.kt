package view.sequence

import android.view.View
import android.view.ViewGroup

/**
 * [Iterator] that returns child [View] items from a [ViewGroup] and can remove them.
 *
 * @param viewGroup the [ViewGroup] to obtain children from
 */
class ViewGroupIterator(

    internal val viewGroup: ViewGroup
) : Iterator<View>, MutableIterator<View> {

    /**
     * Removes the child last returned by next and steps the index back so the following child is
     * not skipped.
     */
    override fun remove() {
        viewGroup.removeViewAt(--index)
    }

    internal var index: Int = 0

    /**
     * Child count is read on every call, so removals during iteration are reflected.
     */
    override fun hasNext(): Boolean = index < viewGroup.childCount

    /**
     * A null child at a valid index is reported as out of bounds.
     */
    override fun next(): View = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()
}
