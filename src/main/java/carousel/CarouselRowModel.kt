/*
 * The category and the empty-row callback are fixed; only the title, seeded from the category and
 * possibly null, can change.
 */
package carousel

import au.com.velsarex.network.model.home.CarouselCategory

/**
 * One carousel row: its category, the title shown (the loaded category's, else the given one's),
 * and what to do when the loaded category has no contents.
 */
class CarouselRowModel(
    val category: CarouselCategory,
    val onEmpty: ((CarouselRowModel) -> Unit)? = null
) {
    var title: String? = category.title
}
