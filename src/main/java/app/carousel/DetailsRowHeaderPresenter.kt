/*
 * Builds a leanback ListRow from a header and a DetailsAdapter, adding nothing else.
 */
package app.carousel

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import app.details.DetailsAdapter

class DetailsRowHeaderPresenter(
    header: HeaderItem,
    adapter: DetailsAdapter
) : ListRow(header, adapter)
