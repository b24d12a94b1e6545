/*
 * Builds a leanback ListRow from a header and a SearchBarItem adapter, adding nothing else.
 */
package app.carousel

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import tv.tiles.SearchBarItem

class SearchRowHeaderPresenter(
    header: HeaderItem,
    adapter: SearchBarItem
) : ListRow(header, adapter)
