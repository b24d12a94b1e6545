/*
 * Builds a leanback ListRow from a header and a ContentCarouselItem adapter, adding nothing else.
 */
package app.carousel

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import app.ui.home.ContentCarouselItem

class TrayRowHeaderPresenter(
    header: HeaderItem,
    adapter: ContentCarouselItem
) : ListRow(header, adapter)
