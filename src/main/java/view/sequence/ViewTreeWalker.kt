package view.sequence

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.sequence

/**
 * A sequence that performs a pre-order traversal on the ViewTree.
 */
fun ViewTreeWalker(root: ViewGroup): Sequence<View> = sequence<View> {
    // Pre-order: each child is yielded before its descendants; the root itself is never yielded.
    for (index in 0 until root.childCount) {
        val child = root.getChildAt(index)
        yield(child)

        if (child is ViewGroup) yieldAll(ViewTreeWalker(child))
    }
}
