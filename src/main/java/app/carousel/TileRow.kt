/*
 * A Leanback list row whose adapter is a carousel row presenter.
 */
package app.carousel

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow

class TileRow(header: HeaderItem, adapter: CarouselRowPresenter) : ListRow(header, adapter)
