package tv.tiles

import androidx.lifecycle.ViewModel

/**
 * The search entry row of a carousel page: while it is the focused row the page shows its search
 * barrel, and Center there opens search.
 */
class SearchEntryViewModel : ViewModel()
