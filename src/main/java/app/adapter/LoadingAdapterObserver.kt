package app.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Watches a list adapter's content: a change of the content itself (not the redraw of a loading
 * state change) resets the adapter's loading state.
 */
class LoadingAdapterObserver(private val adapter: BaseListAdapter<*, *>) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        if (!adapter.loadingShown) adapter.reset()
    }
}
