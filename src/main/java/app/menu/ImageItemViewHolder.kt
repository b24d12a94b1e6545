/*
 * Channel menu tile that shows a related channel's image, switching to its selected artwork and
 * revealing the selection marker when the bound item is selected. Glide loads the image into the
 * tile with default options.
 */
package app.menu

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import app.channel.databinding.ChannelMenuItemBinding
import app.image.ImageLoadOptions
import app.model.ItemRef
import app.model.RelatedChannelModel
import com.bumptech.glide.Glide

/**
 * A view holder to display a image item.
 */
class ImageItemViewHolder(
    val binding: ChannelMenuItemBinding,
    onClick: (ItemRef) -> Unit
) :
    BaseMenuItemViewHolder(binding.root, onClick) {

    private val context = binding.root.context

    /**
     * Runs after the base init, so this listener replaces the ProfileClickListener set there on
     * the same root view.
     */
    init {
        with(binding.root) {
            setOnClickListener(ImageItemClickListener(this@ImageItemViewHolder,onClick))
        }
    }

    override fun bind(uiModel: VideoCategoryUiModel) {
        super.bind(uiModel)

        with(uiModel.videoCategoryModel) {
            // Other item types only store the model and leave the views as they were.
            if (this !is RelatedChannelModel) {
                return
            }

            binding.channelMenuSelected.isInvisible = !uiModel.isSelected

            val imageUrl =
                if (uiModel.isSelected) imageUrlSelected else imageUrl

            // A transparent placeholder keeps the slot blank until the chosen URL loads.
            Glide.with(context)
                .load(
                    Uri.parse(imageUrl)
                )
                .placeholder(android.R.color.transparent)
                .apply(
                    ImageLoadOptions.defaultOptions()
                )
                .into(binding.channelMenuImage)
        }
    }

    companion object {
        fun create(parent: ViewGroup, onClick: (ItemRef) -> Unit) =
            ImageItemViewHolder(ChannelMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick)
    }
}
