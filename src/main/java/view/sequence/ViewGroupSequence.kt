package view.sequence

import android.view.View
import android.view.ViewGroup

/**
 * A [Sequence] of [View] items that are children of a [ViewGroup].
 *
 * @property viewGroup the [ViewGroup] to obtain children from
 */
class ViewGroupSequence(

    internal val viewGroup: ViewGroup
) : Sequence<View> {

    /**
     * Each call returns a fresh iterator starting at the first child, so the sequence can be
     * iterated repeatedly.
     */
    override fun iterator(): Iterator<View> = ViewGroupIterator(viewGroup)
}
