/*
 * Turns a finite item list into a wrapping RecyclerView adapter; subclasses supply only the view
 * holder.
 */
package app.tv.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import app.ui2.ModelView

/**
 * A looping list: it reports Int.MAX_VALUE positions and shows item (position mod the item count)
 * at each, so scrolling past either end starts the items again.
 */
abstract class BarrelAdapter<T : Any, VH : BaseViewHolder<T>> : RecyclerView.Adapter<VH>() {

    val items = mutableListOf<T>()

    abstract fun createViewHolder(parent: RecyclerView): VH

    /**
     * Replaces the whole list and rebinds everything, with no diffing.
     */
    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * An empty list reports zero, so position % items.size never divides by zero.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = createViewHolder(parent as RecyclerView)

    /**
     * Example: with 3 items, position 7 binds items[1] and position 9 binds items[0].
     */
    override fun onBindViewHolder(holder: VH, position: Int) =
        ModelView.DefaultModelBinder.bindModel(holder, items[position % items.size])
}
