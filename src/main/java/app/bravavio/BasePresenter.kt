/*
 * Base Leanback presenter that casts each bound holder and item to its generic types and passes
 * them to ModelView.DefaultModelBinder; subclasses only supply createHolder, because
 * onCreateViewHolder is final.
 */
package app.bravavio

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.ui2.ModelView

abstract class BasePresenter<ITEM : Any, out VH : ModelViewHolder<ITEM>> : Presenter() {

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        @Suppress("UNCHECKED_CAST")
        ModelView.DefaultModelBinder.bindModel(viewHolder as VH, item as ITEM)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder as VH).onAttached()
    }

    final override fun onCreateViewHolder(parent: ViewGroup) = createHolder(parent)

    abstract fun createHolder(parent: ViewGroup): VH
}
