/*
 * Relays RecyclerView's full-change notifications to the adapter's own content handling and
 * filters out those raised while loading is shown.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Watches a list adapter's content: a change of the content itself (not the redraw that a loading
 * state change makes) moves the adapter to its empty or normal state.
 */
class LoadingAdapterObserver(private val adapter: BaseListAdapter<*, *>) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        if (!adapter.loadingShown) adapter.onContentChanged()
    }
}
