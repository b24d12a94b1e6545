/*
 * A Leanback list row that pairs a header with a carousel row adapter.
 */
package app.carousel

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import app.carousel3.CarouselRowAdapter

class CarouselListRow(header: HeaderItem, adapter: CarouselRowAdapter) : ListRow(header, adapter)
