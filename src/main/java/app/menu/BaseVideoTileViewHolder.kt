package app.menu

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoadOptions
import app.model.VideoContentModel
import com.bumptech.glide.Glide

/**
 * A base view holder for video tile items.
 *
 * @param itemView The tile's root layout.
 * @param onClickEvent A method to be invoked upon click.
 */
abstract class BaseVideoTileViewHolder(
    itemView: ConstraintLayout,
    onClickEvent: (VideoContentModel) -> Unit
) : BaseViewHolder(itemView, onClickEvent) {

    /**
     * Binds the data to the UI.
     *
     * @param model A [VideoContentUIModel] object.
     */
    override fun bind(model: VideoContentUIModel) {
        // Stores the model first so the click listener reports this item even if a later step
        // fails.
        super.bind(model)
        (model.videoContentModel).also { data ->
            (this as ContentItemViewHolder).apply {
                episodeTitle.run {
                    // An empty title hides the view, so it takes no layout space.
                    visibility = if (data.title.isNotEmpty()) View.VISIBLE else View.GONE
                    text = data.title
                }
                resumeProgress.run {
                    // A missing resume counts as 0, which hides the bar; any positive percentage
                    // shows it.
                    val percentageInt = data.resume?.percentage ?: 0
                    setProgress(percentageInt)
                    visibility = if (percentageInt > 0) View.VISIBLE else View.GONE
                }
                Glide
                    .with(itemView)
                    .load(data.imageUrl)
                    .apply(ImageLoadOptions.defaultOptions())
                    .into(trayImage)

                // Only layouts that include a badge view load one; others skip the request.
                badgeThumbnail?.let {
                    Glide
                        .with(itemView)
                        .load(data.badgeImageUrl)
                        .apply(ImageLoadOptions.defaultOptions())
                        .into(it)
                }
            }
        }
    }
}
