/*
 * Adapts a CategoryViewModel for a leanback row. The adapter keeps no list of its own: get and
 * size read the latest loaded result each time they are called, and every change of the content
 * LiveData tells the row to redraw. A result that is not a list counts as empty.
 */
package app.details

import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.lifecycle.LifecycleOwner
import app.carousel.RowDataProvider
import app.home.CategoryViewModel
import app.ui2.Result2

/**
 * The adapter of a featured row: its category's contents, shown with [presenter] as they load; the
 * row hands out its category.
 */
class DetailsAdapter(
    owner: LifecycleOwner,
    private val data: CategoryViewModel,
    presenter: Presenter
) : ObjectAdapter(presenter), RowDataProvider {

    init {
        // Each load of the contents redraws the row.
        data.contentLiveData.observe(owner) { notifyChanged() }
    }

    /** Empty while nothing has loaded. */
    private val contents: List<*>
        get() = ((data.contentLiveData.value as? Result2<*>)?.getValue() as? List<*>).orEmpty()

    /**
     * A position outside the loaded contents gives null instead of throwing.
     */
    override fun get(position: Int): Any? = contents.getOrNull(position)

    override fun size(): Int = contents.size

    override fun getData(): CategoryViewModel = data
}
