/*
 * Decides how menu items are drawn: getItemViewType tags each item by whether its category is a
 * RelatedChannelModel, and createViewHolder turns that tag back into an ImageItemViewHolder or
 * MenuItemViewHolder with the click callback.
 */
package app.menu

import androidx.recyclerview.widget.RecyclerView
import app.model.ItemRef
import app.model.RelatedChannelModel
import app.util.ViewTypes

interface MenuViewHolderFactory {
    // Channel items use the image view type (2); every other item uses the text menu type (1).
    fun getItemViewType(uiModel: VideoCategoryUiModel): Int {
        return if (uiModel.videoCategoryModel is RelatedChannelModel) {
            ViewTypes.typeOf(2)
        } else {
            ViewTypes.typeOf(1)
        }
    }

    fun createViewHolder(
        parent: RecyclerView,
        viewType: Int,
        onClickEvent: (ItemRef) -> Unit
    ): BaseMenuItemViewHolder {
        // Any viewType other than the channel tag, including unknown ones, gets a text holder.
        return if (viewType == ViewTypes.typeOf(2)) {
            ImageItemViewHolder.create(parent, onClickEvent)
        } else {
            MenuItemViewHolder.create(parent, onClickEvent)
        }
    }
}
