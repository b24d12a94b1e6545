package app.quality

/**
 * itemPresenter is unused; the adapter always starts with an empty item list.
 */
class QualityListAdapter(
    itemPresenter: Int,
) : androidx.leanback.widget.a_2() {
    init {
        val items: List<Any> = emptyList()
        j(items)
    }
}
