/*
 * Lists avatars for choosing one, giving each AvatarViewHolder the same tap and is-selected
 * lambdas; after a new choice, calling onAvatarSelected() rebinds every row so each re-asks
 * isAvatarSelected.
 */
package app.profile

import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import au.com.velsarex.network.model.Avatar

class AvatarAdapter(
    private val onAvatarSelected: (Avatar) -> Unit,
    private val isAvatarSelected: (Avatar) -> Boolean
) : BaseListAdapter<Avatar, AvatarViewHolder>(hasPersistentItemIds = true) {

    /**
     * Row ids come from the avatar's own id converted to Long.
     */
    override fun getContentItemId(position: Int) = items[position].id.toLong()

    /**
     * Redraws the avatars so that the selected state follows a new choice.
     */
    fun onAvatarSelected() = notifyDataSetChanged()

    override fun createContentViewHolder(parent: RecyclerView): AvatarViewHolder {
        return AvatarViewHolder(parent, onAvatarSelected, isAvatarSelected)
    }
}
