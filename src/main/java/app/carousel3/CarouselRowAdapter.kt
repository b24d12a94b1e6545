/*
 * Shows the category view model's current content list as a leanback adapter, reading the live
 * data on every call. It also carries the click, focus, focus-out and empty callbacks used by the
 * pager handlers.
 */
package app.carousel3

import androidx.leanback.widget.ObjectAdapter
import androidx.lifecycle.LifecycleOwner
import app.carousel.RowDataProvider
import app.home.CategoryViewModel
import au.com.velsarex.network.model.home.Content

class CarouselRowAdapter(
    val owner: LifecycleOwner,
    val data: CategoryViewModel,
    val onItemClick: (Content?) -> Unit,
    val onItemFocus: (Content?) -> Unit,
    val onFocusOutUpDown: (Boolean) -> Unit,
    val onEmpty: (() -> Unit)?
) : ObjectAdapter(), RowDataProvider {

    override fun get(position: Int): Content? {
        // A missing value, a null list or an out-of-range position all give null instead of
        // throwing.
        return data.contentLiveData.value?.getValue()?.getOrNull(position)
    }

    override fun size(): Int {
        return data.contentLiveData.value?.getValue()?.size ?: 0
    }

    override fun getData(): CategoryViewModel? {
        return data
    }
}
