package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemChangeInfo
import app.ui2.LoadingAware
import app.ui2.LoadingStateHandler
import app.ui2.ModelView
import app.ui2.RecyclableHolder
import au.com.velsarex.common.widgets.LoadingStatusView

/**
 * An abstract adapter implementation that has the capabilities to show loading, empty and error states.
 * While the loading state is not normal, only a single loading row is shown instead of the content.
 */
abstract class LoadingAdapter<VH : BaseViewHolder<*>>(hasPersistentItemIds: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), LoadingAware {

    private val loadingState = LoadingStateHandler()

    var loadingShown = false

    init {
        setHasStableIds(hasPersistentItemIds)
        // The cast means every LoadingAdapter must also be a BaseListAdapter, or construction
        // fails.
        registerAdapterDataObserver(LoadingAdapterObserver(this as BaseListAdapter<*, *>))
        // redraw the list whenever the loading state changes, flagging the change meanwhile
        loadingState.onStateChanged = {
            loadingShown = true
            notifyDataSetChanged()
            loadingShown = false
        }
    }

    final override fun getItemId(position: Int): Long =
        if (isNormal) getContentItemId(position) else getItemViewType(position).toLong()

    final override fun getItemCount(): Int =
        if (isNormal) getContentCount() else 1 /*pretend we are holding only the loading view*/

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isNormal)
            // Positions index directly into items, so the content count must match the list size.
            ModelView.DefaultModelBinder.bindModel(holder as ModelView<Any>, (this as BaseListAdapter<*, *>)[position])
        else
            ModelView.DefaultModelBinder.bindModel(holder as LoadingViewHolder, loadingState)
    }

    abstract fun getContentCount(): Int

    abstract fun createContentViewHolder(parent: RecyclerView): VH

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (isNormal) createContentViewHolder(parent as RecyclerView) else LoadingViewHolder(parent as RecyclerView)

    /**
     * Gets the item id for any content in the adapter. Returns [RecyclerView.NO_ID] by default.
     */
    open fun getContentItemId(position: Int): Long = RecyclerView.NO_ID

    /**
     * Content rows share view type 0; the loading row uses a reserved view type.
     */
    final override fun getItemViewType(position: Int): Int =
        if (isNormal) 0 else -2147483647

    final override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is RecyclableHolder)
            holder.onRecycled()
    }

    final override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is RecyclableHolder)
            holder.onAttached()
    }

    final override fun reset() = loadingState.reset()

    /** The content changed: an empty list shows the empty message, any other list its items. */
    internal fun onContentChanged() {
        loadingState.state = if (getContentCount() == 0) ItemChangeInfo.EMPTY else ItemChangeInfo.NORMAL
    }

    final override val isNormal: Boolean
        get() = loadingState.isNormal

    final override fun showState(loadingStatusView: LoadingStatusView) = loadingState.showState(loadingStatusView)

}
