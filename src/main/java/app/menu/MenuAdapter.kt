/*
 * Feeds VideoCategoryUiModel lists into a RecyclerView menu tray: submitted lists are diffed by
 * MenuDiffCallback, view types and holders come from the factory, and binding hands each item to
 * its holder.
 */
package app.menu

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.ItemRef

/**
 * Creates and binds view holders to a [RecyclerView] (menu tray).
 */
class MenuAdapter(
    private val factory: MenuViewHolderFactory,
    private val onClickEvent: (ItemRef) -> Unit
) : ListAdapter<VideoCategoryUiModel, BaseMenuItemViewHolder>(MenuDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        return factory.getItemViewType(getItem(position))
    }

    override fun onBindViewHolder(holder: BaseMenuItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMenuItemViewHolder {
        // The factory takes a RecyclerView, so parent is cast; every created holder receives the
        // adapter's click callback.
        return factory.createViewHolder(parent as RecyclerView, viewType, onClickEvent)
    }

    /**
     * Diff callback for comparing menu items.
     */
    private class MenuDiffCallback : DiffUtil.ItemCallback<VideoCategoryUiModel>() {
        override fun areItemsTheSame(
            oldItem: VideoCategoryUiModel,
            newItem: VideoCategoryUiModel
        ): Boolean {
            // Identity is the category id alone, so a list where only isSelected changes keeps the
            // item in place and rebinds it rather than removing and reinserting it.
            return oldItem.videoCategoryModel.id == newItem.videoCategoryModel.id
        }

        /**
         * Data class equality compares both the category and isSelected, so toggling selection
         * alone triggers a rebind.
         */
        override fun areContentsTheSame(
            oldItem: VideoCategoryUiModel,
            newItem: VideoCategoryUiModel
        ): Boolean = oldItem == newItem
    }
}
