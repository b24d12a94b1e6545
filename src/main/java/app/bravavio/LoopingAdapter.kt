package app.bravavio

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.ListRowPresenter
import kotlin.math.max

open class LoopingAdapter<ITEM>(
    baseItemPresenter: Presenter,
    private val wrapLimit: Int
) : ItemListAdapter<ITEM>(baseItemPresenter) {

    /**
     * In the normal state a position maps onto items by modulo, so any index up to Int.MAX_VALUE
     * reuses the list; otherwise the single status item comes from the parent.
     */
    override fun get(position: Int): Any? {
        return if (!isLoading()) super.get(position)
        else items[position % items.size]
    }

    /**
     * Only rows with more than wrapLimit items report Int.MAX_VALUE and loop; smaller rows report
     * their real size.
     */
    override fun size() = if (!isLoading()) super.size()
    else if (items.size > wrapLimit) Int.MAX_VALUE
    else items.size

    fun selectInitialPosition(holder: ListRowPresenter.ViewHolder, startPosition: Int) {
        with(holder.gridView) {
            // Without a start position, a looping row starts near the middle of its range,
            // aligned to the first item; a non-looping row starts at 0.
            val initPosition = when {
                startPosition > 0 -> startPosition
                else -> {
                    Int.MAX_VALUE.let {
                        // With 10 items and wrapLimit below 10: 1073741823 - 3 = 1073741820, a
                        // multiple of 10, so item 0 is selected.
                        val l = if (items.size > wrapLimit) it / 2 else 0
                        l - l % max(1, items.size)
                    }
                }
            }
            setSelectedPosition(initPosition)
        }
    }
}
