/*
 * Attaches a scroll listener to a horizontal grid without stacking duplicates when a view is bound
 * again.
 */
package app.support.extensions

import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView

/**
 * Re-registers [onScrollListener] so it is attached only once.
 */
internal fun HorizontalGridView.replaceScrollListener(
    onScrollListener: RecyclerView.OnScrollListener
) {
    // Removing first means repeated calls never attach the same listener twice.
    removeOnScrollListener(
        onScrollListener
    )
    // Removing a listener that is not attached does nothing, so the first call simply adds it.
    addOnScrollListener(
        onScrollListener
    )
}
