/*
 * Leanback array adapter that starts out empty, setting an empty list with no diff callback.
 */
package app.quality

class QualityListAdapter(
    itemPresenter: Int,
) : androidx.leanback.widget.ArrayObjectAdapter() {
    init {
        val items: List<Any> = emptyList()
        setItems(items, null)
    }
}
