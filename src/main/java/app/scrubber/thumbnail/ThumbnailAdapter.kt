/*
 * Binds ThumbnailModel lists to the scrubber strip. Each bind compares the model against the one
 * kept in the image view's tag. A new timestamp hides the image and subscribes to a
 * BifBitmapResource for that frame, and a ThumbnailBitmapConsumer then shows the bitmap. The
 * selected flag then switches the item between focused and normal size, margins and overlays, and
 * the text is formatted as a time. Subscriptions go into the holder's CompositeDisposable and are
 * cleared on recycle, and holders are built only after each required child view is found by id.
 */
package app.scrubber.thumbnail

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bif.BifBitmapResource
import app.bif.BifLoader
import app.bif.ThumbnailModel
import au.com.velsarex.ares.tv.R
import app.binding.ThumbnailItemBinding
import app.dimens.Dimens.DimenUtils as Dimens
import com.google.android.exoplayer2.util.Util
import io.reactivex.Observable

/**
 * The loader is handed to every holder, and its bifResource is read at bind time, not at
 * construction.
 */
class ThumbnailAdapter(private val bifLoader: BifLoader) :
    ListAdapter<ThumbnailModel, RecyclerView.ViewHolder>(DiffCallback) {
    /**
     * Both checks use full equality, so when selected or text changes DiffUtil treats the model as
     * a different item, removing the old entry and inserting the new one rather than updating it
     * in place.
     */
    object DiffCallback : DiffUtil.ItemCallback<ThumbnailModel>() {
        override fun areItemsTheSame(
            oldItem: ThumbnailModel,
            newItem: ThumbnailModel
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ThumbnailModel,
            newItem: ThumbnailModel
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val thumbnailViewHolder: ThumbnailViewHolder = holder as ThumbnailViewHolder
        val thumbnail = currentList[position]
        val image = thumbnailViewHolder.binding.thumbnailImage
        // The tag keeps the model last bound to this view. An equal model skips the restyle, and a
        // model with the same timestamp keeps its bitmap.
        val previous = image.getTag(R.id.thumbnail_holder_index_key) as? ThumbnailModel
        // An equal model skips the whole body, so nothing is reloaded or restyled.
        if (previous != thumbnail) {
            image.setTag(
                R.id.thumbnail_holder_index_key,
                thumbnail
            )

            if (previous?.timestamp != thumbnail.timestamp) {
            // Hidden until the consumer delivers a bitmap, so the frame of a previous model is not
            // shown meanwhile.
            image.visibility = View.GONE
            val bifResource = thumbnailViewHolder.bifLoader.bifResource

            // With no resource loaded nothing is requested, and the image stays gone.
            val bitmapLoadTask = bifResource?.let {
                val bitmapResource = BifBitmapResource(
                    position,
                    thumbnail.timestamp,
                    it
                )
                // A load error becomes a 1x1 blank bitmap, so the consumer receives an image
                // instead of the subscription failing.
                bitmapResource.onErrorResumeNext(
                    Observable.just(
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    )
                )
            }

            bitmapLoadTask?.apply {
                // The subscription is kept in the holder's set, so onViewRecycled can dispose it.
                thumbnailViewHolder.disposables.add(
                    subscribe(
                        ThumbnailBitmapConsumer(
                            position,
                            thumbnail,
                            image
                        )
                    )
                )
            }
            }


            val selected = thumbnail.selected
            thumbnailViewHolder.binding.thumbnailImage.isSelected = selected

            thumbnailViewHolder.context.apply {


                if (selected) {
                    // Cloning the root's current constraints means that only the image's size and
                    // margins change when applyTo runs.
                    val cs = ConstraintSet()
                    cs.clone(thumbnailViewHolder.binding.root)

                    cs.constrainHeight(
                        R.id.thumbnail_image,
                        Dimens.pixelSize(this, R.dimen.video_control_seek_bar_thumbnail_height_focused)
                    )
                    cs.constrainWidth(
                        R.id.thumbnail_image,
                        Dimens.pixelSize(this, R.dimen.video_control_seek_bar_thumbnail_width_focused)
                    )
                    // The focused thumbnail fills its slot with zero margins; the unfocused branch
                    // adds spacing margins.
                    cs.setMargin(R.id.thumbnail_image, ConstraintSet.TOP, 0)
                    cs.setMargin(R.id.thumbnail_image, ConstraintSet.START, 0)
                    cs.setMargin(R.id.thumbnail_image, ConstraintSet.END, 0)
                    cs.applyTo(thumbnailViewHolder.binding.root)
                } else {

                    val cs = ConstraintSet()
                    cs.clone(thumbnailViewHolder.binding.root)

                    cs.constrainHeight(
                        R.id.thumbnail_image,
                        Dimens.pixelSize(this, R.dimen.video_control_seek_bar_thumbnail_height)
                    )
                    cs.constrainWidth(
                        R.id.thumbnail_image,
                        Dimens.pixelSize(this, R.dimen.video_control_seek_bar_thumbnail_width)
                    )

                    cs.setMargin(R.id.thumbnail_image, ConstraintSet.TOP, Dimens.pixelSize(this, R.dimen.spacing_m))
                    cs.setMargin(R.id.thumbnail_image, ConstraintSet.START, Dimens.pixelSize(this, R.dimen.spacing_s))
                    cs.setMargin(R.id.thumbnail_image, ConstraintSet.END, Dimens.pixelSize(this, R.dimen.spacing_s))
                    cs.applyTo(thumbnailViewHolder.binding.root)
                }
            }

            // The gradient, focus indicator and timestamp are shown only on the selected item.
            thumbnailViewHolder.binding.thumbnailGradientBottom.visibility =
                if (selected) View.VISIBLE else View.GONE

            thumbnailViewHolder.binding.thumbnailFocusIndicator.visibility =
                if (selected) View.VISIBLE else View.GONE

            thumbnailViewHolder.binding.thumbnailTimestamp.visibility =
                if (selected) View.VISIBLE else View.GONE

            // ExoPlayer formats the millisecond value as a clock time, for example 65000 as 01:05,
            // using the holder's reused builder and formatter.
            thumbnailViewHolder.binding.thumbnailTimestamp.text =
                Util.getStringForTime(
                    thumbnailViewHolder.builderLazy.value,
                    thumbnailViewHolder.formatterLazy.value,
                    thumbnail.text
                )


        }
    }

    /**
     * Looks up the required children one by one; missingId follows each lookup, so a failure names
     * the first view not found.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_scrubber_thumbnail, parent, false)
        // id of the child view checked last, reported if it is missing
        var missingId = R.id.thumbnail_focus_indicator
        val thumbnailFocusIndicator = ViewBindings.findChildViewById<View>(itemView, R.id.thumbnail_focus_indicator)

        if (thumbnailFocusIndicator != null) {
            missingId = R.id.thumbnail_gradient_bottom
            val thumbnailGradientBottom = ViewBindings.findChildViewById<View>(itemView, R.id.thumbnail_gradient_bottom)

            if (thumbnailGradientBottom != null) {
                missingId = R.id.thumbnail_guideline_gradient_bottom
                val thumbnailGuidelineGradientBottom =
                    ViewBindings.findChildViewById<Guideline>(itemView, R.id.thumbnail_guideline_gradient_bottom)

                if (thumbnailGuidelineGradientBottom != null) {
                    missingId = R.id.thumbnail_image
                    val thumbnailImage = ViewBindings.findChildViewById<ImageView>(itemView, R.id.thumbnail_image)

                    if (thumbnailImage != null) {
                        missingId = R.id.thumbnail_timestamp
                        val thumbnailTimestamp = ViewBindings.findChildViewById<TextView>(itemView, R.id.thumbnail_timestamp)
                        if (thumbnailTimestamp != null) {
                            return ThumbnailViewHolder(
                                ThumbnailItemBinding(
                                    itemView as ConstraintLayout,
                                    thumbnailFocusIndicator,
                                    thumbnailGradientBottom,
                                    thumbnailImage,
                                    thumbnailTimestamp
                                ),
                                bifLoader,
                            )
                        }
                    }
                }
            }
        }
        val resourceName: String = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ThumbnailViewHolder).disposables.clear()
    }
}
