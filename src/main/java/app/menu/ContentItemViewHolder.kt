/*
 * Carousel tile holder for one video: it inflates the tile layout, keeps typed views for index,
 * image, badge, title and progress, and shows a model's playable, playing and multi-view index
 * state. The index is drawn both in bind and by ContentItemFocusListener, so it follows both model
 * and focus changes.
 */
package app.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.CarouselVideoTileBinding
import app.model.VideoContentModel
import au.com.velsarex.player.common.multi.ContentItemNumberView
import au.com.velsarex.player.common.playback.view.VideoProgressView

class ContentItemViewHolder(
    val binding: CarouselVideoTileBinding,
    onClickEvent: (VideoContentModel) -> Unit
) : BaseVideoTileViewHolder(binding.root, onClickEvent) {

    /**
     * Internal so ContentItemFocusListener can redraw the index on focus changes.
     */
    internal val multiIndexView = binding.carouselVideoTileIndex as ContentItemNumberView
    val trayImage: ImageView = binding.carouselVideoTileImage as ImageView
    val badgeThumbnail: ImageView = binding.carouselVideoTileBadge as ImageView
    val episodeTitle: TextView = binding.carouselVideoTileTitle as TextView
    val resumeProgress: VideoProgressView = binding.carouselVideoTileProgress as VideoProgressView


    init {
        (binding.carouselVideoTileContainer as ConstraintLayout).run { onFocusChangeListener = ContentItemFocusListener(this@ContentItemViewHolder) }
    }

    override fun bind(model: VideoContentUIModel) {
        super.bind(model)
        itemView.isEnabled = model.videoContentModel.isPlayable
        (binding.carouselVideoTileContainer as ConstraintLayout).isSelected = model.isCurrentPlaying
        // Reads the container's focus at bind time because a recycled tile may already hold focus
        // with no focus-change event to come.
        multiIndexView.setItemNumber(
            model.multiViewIndex,
            binding.carouselVideoTileContainer.isFocused
        )
    }

    companion object {
        fun create(parent: ViewGroup, onClickEvent: (VideoContentModel) -> Unit) = ContentItemViewHolder(
            CarouselVideoTileBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClickEvent
        )
    }
}
