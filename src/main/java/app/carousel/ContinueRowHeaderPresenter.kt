/*
 * Builds a leanback ListRow from a header and a SeasonRow adapter, adding nothing else.
 */
package app.carousel

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import app.tv.rows.SeasonRow

class ContinueRowHeaderPresenter(
    header: HeaderItem,
    adapter: SeasonRow
) : ListRow(header, adapter)
