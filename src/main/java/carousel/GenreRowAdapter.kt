/*
 * Adapts a genre carousel row backed by a CategoryViewModel's live data. On bind it observes the
 * list, and when a non-empty list arrives it restores the saved selected position and installs the
 * shared GenreScrollListener, which saves the position again when scrolling stops. Unbinding
 * removes both the scroll listener and the observer.
 */
package carousel

import androidx.fragment.app.Fragment
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.LifecycleOwner
import au.com.velsarex.network.model.home.Content
import carouselrows.CarouselRow
import app.carousel.RowDataProvider
import app.support.extensions.replaceScrollListener
import app.home.CategoryViewModel
import app.bravavio.DataObserver
import app.bravavio.ItemListAdapter

class GenreRowAdapter constructor(
    owner: Fragment,
    val data: CategoryViewModel,
    presenter: GenreTileAdapter
) : ItemListAdapter<Content>(presenter), CarouselRow, RowDataProvider {
    val owner: LifecycleOwner = owner
    val scrollListener = GenreScrollListener(this)

    override fun rowData(): Any = data

    override fun onBind(holder: ListRowPresenter.ViewHolder) {
        val owner = this.owner
        val liveData = data.data
        // Once items arrive, restore the remembered selection and track further changes
        val onChanged = { list: List<Content> ->

            if (list.isNotEmpty()) {
                holder.gridView.setSelectedPosition(data.selectedPosition)

                holder.gridView.replaceScrollListener(scrollListener)
            }
        }

        detachObserver()
        observer = app.bravavio.DataObserver(
            this,
            onChanged,
            owner,
            liveData
        )

        detachObserver()
        liveData.observe(owner, observer)
        // The live data is kept next to the observer so later detachObserver calls, from onUnbind
        // or the next bind, have both.
        this.liveData = liveData
    }

    override fun onUnbind(holder: ListRowPresenter.ViewHolder) {
        holder.gridView.removeOnScrollListener(scrollListener)
        detachObserver()
    }
}
