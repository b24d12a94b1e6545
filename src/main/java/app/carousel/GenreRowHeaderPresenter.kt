/*
 * Builds a leanback ListRow from a header and a TrayRowHeaderAdapter, adding nothing.
 */
package app.carousel

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow

class GenreRowHeaderPresenter(
    header: HeaderItem,
    adapter: TrayRowHeaderAdapter
) : ListRow(header, adapter)
