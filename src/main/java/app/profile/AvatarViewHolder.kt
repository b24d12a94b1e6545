/*
 * Binds an avatar to an ImageView, loading its URL with Glide; taps go through ClickHandler to the
 * adapter's callback.
 */
package app.profile

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.Avatar
import com.bumptech.glide.Glide

class AvatarViewHolder(
    parent: RecyclerView,
    onAvatarSelected: (Avatar) -> Unit,
    var isSelected: (Avatar) -> Boolean
) : BaseViewHolder<Avatar>(parent, R.layout.item_avatar) {

    init {
        // ClickHandler reads the model at click time, so a rebound holder reports its current
        // avatar.
        itemView.setOnClickListener(ClickHandler(onAvatarSelected, this, 0))
    }

    override fun show(model: Avatar) {
        (itemView as ImageView).apply {
            Glide.with(this).load(model.url).into(this)
            contentDescription = "Avatar:${model.id}"
            // Unqualified isSelected here is the ImageView's selected flag; the holder's lambda
            // must be reached through this@AvatarViewHolder.
            isSelected = this@AvatarViewHolder.isSelected(model)
        }
    }
}
