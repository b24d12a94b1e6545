/*
 * Keeps an adapter's content as a plain list that LoadingAdapter counts and indexes; assigning a
 * new list redraws every row.
 */
package app.adapter

abstract class BaseListAdapter<ITEM : Any, VH : BaseViewHolder<out ITEM>>(
    list: List<ITEM>? = null,
    hasPersistentItemIds: Boolean = false
) : LoadingAdapter<VH>(hasPersistentItemIds) {

    /**
     * A null list falls back to one shared empty list, cast unchecked to this item type.
     */
    var items: List<ITEM> = list ?: EMPTY_ITEMS as List<ITEM>
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getContentCount(): Int = items.size

    open operator fun get(position: Int) = items[position]

    companion object {
        private val EMPTY_ITEMS: MutableCollection<*> = ArrayList<Any>()
    }
}
