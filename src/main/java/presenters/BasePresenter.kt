/*
 * onCreateViewHolder is final and defers to createViewHolder, so every holder is a BaseViewHolder.
 * Binding casts to that type and passes the item on; unbinding does nothing.
 */
package presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter

/**
 * A leanback presenter whose holders bind their own item.
 */
abstract class BasePresenter : Presenter() {

    abstract fun createViewHolder(parent: ViewGroup): BaseViewHolder

    final override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = createViewHolder(parent)

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder as BaseViewHolder).bind(item)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = Unit
}
