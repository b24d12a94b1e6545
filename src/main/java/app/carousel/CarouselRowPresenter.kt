/*
 * Binds one carousel category row. On bind it hides the header, then observes the category's
 * content. When items arrive, an empty list hands the row to the recycle handler; otherwise the
 * header text is shown, the previous selection is restored and the scroll listener is attached. On
 * unbind it removes that listener and detaches the observer, so a recycled view holder stops
 * receiving updates.
 */
package app.carousel

import android.view.View
import android.widget.TextView

import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.LifecycleOwner

import app.home.CategoryViewModel
import app.support.extensions.replaceScrollListener
import app.bravavio.BasePresenter
import app.bravavio.DataObserver
import app.bravavio.LoopingAdapter

class CarouselRowPresenter(
    private val lifecycleOwner: LifecycleOwner,
    loopValue: Int,
    val rowData: CategoryViewModel,
    private val rowPresenter: BasePresenter<*, *>,
    private val emptyCategoryHandler: RowRecycleHandler
) : LoopingAdapter<Any>(rowPresenter, loopValue), CarouselRowListener, RowDataProvider {

    /**
     * One listener instance is reused across binds, which lets onUnbind remove exactly what onBind
     * added.
     */
    private val scrollListener = SelectedPositionScrollListener(this)

    override fun onUnbind(vh: ListRowPresenter.ViewHolder) {
        vh.gridView.removeOnScrollListener(scrollListener)
        detachObserver()
    }

    override fun onBind(vh: ListRowPresenter.ViewHolder) {
        vh.headerViewHolder.view.visibility = View.INVISIBLE

        val onHeaderItems = { items: List<*> ->
            if (items.isEmpty()) {
                emptyCategoryHandler(vh)
            } else {
                val headerView = vh.headerViewHolder.view
                // Hero tile rows keep their header invisible even when they have items.
                if (rowPresenter !is HeroTileRowPresenter) {
                    headerView.visibility = View.VISIBLE
                    headerView.findViewById<TextView>(au.com.velsarex.ares.tv.R.id.standard_carousel_header_text)
                        ?.text = rowData.categoryTitle
                }
                selectInitialPosition(vh, rowData.previousPosition)
                vh.gridView.replaceScrollListener(scrollListener)
            }
        }

        val liveData = rowData.contentLiveData
        detachObserver()
        observer = app.bravavio.DataObserver(
            adapter = this,
            callback = onHeaderItems,
            owner = lifecycleOwner,
            data = liveData
        )
        detachObserver()
        liveData.observe(lifecycleOwner, observer)
        this.liveData = liveData
    }

    override fun getData(): Any? {
        return rowData
    }
}
