package app.profile

import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseContentAdapter
import au.com.velsarex.network.model.Avatar

class AvatarAdapter(
    private val onAvatarSelected: (Avatar) -> Unit,
    private val isAvatarSelected: (Avatar) -> Boolean
) : BaseContentAdapter<Avatar, AvatarViewHolder>(true, 1) {

    /**
     * Uses the avatar id as the item id, so ids must be unique among the items.
     */
    override fun getItemId(position: Int) = items[position].id

    /**
     * Redraws the avatars so that the selected state follows a new choice.
     */
    fun onAvatarSelected() = notifyDataSetChanged()

    override fun createViewHolder(parent: RecyclerView): AvatarViewHolder {
        // Each holder keeps both callbacks for click handling and the selected state.
        return AvatarViewHolder(parent, onAvatarSelected, isAvatarSelected)
    }
}
