/*
 * Builds a leanback ListRow from a header and a WatchlistRowAdapter, adding nothing else.
 */
package app.carousel

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import app.rows.WatchlistRowAdapter

class WatchlistRowHeaderPresenter(
    header: HeaderItem,
    adapter: WatchlistRowAdapter
) : ListRow(header, adapter)
