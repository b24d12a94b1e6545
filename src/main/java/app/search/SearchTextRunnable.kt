package app.search

/**
 * Dispatches on kind: 0 treats receiver as a SearchFragment and syncs the typed query, any other
 * value treated it as a LoadingPeriod (a copy of ExoPlayer internals, moved aside).
 */
class SearchTextRunnable (val receiver: Any, val kind: Int) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val it = receiver as SearchFragment
                val query = it.searchEditText2.text.toString()
                // Unchanged text does nothing, so reposting the runnable for the same query never
                // repeats a search.
                if (query != it.searchQueryModel.searchQuery) {
                    it.searchQueryModel.searchQuery = query
                    // A single character counts as too short: the model gets an empty query,
                    // observers are dropped and the barrel resets, though the raw text is still
                    // stored.
                    if (query.length > 1) {
                        it.searchQueryModel.onSearchQueryChanged(query)
                        it.viewModel.search(it, it.searchResultHandler)
                    } else {
                        it.searchQueryModel.onSearchQueryChanged("")
                        it.viewModel.removeObservers(it)
                        it.searchEntryBarrel.reset()
                    }
                }
            }
            else -> {
                // The ExoPlayer loading-period branch stands in SearchTextRunnableInternals.kt, kept out.
                throw UnsupportedOperationException("SearchTextRunnable kind $kind")
            }
        }
    }
}
