/*
 * Displays one focusable carousel tile for a Content item on TV. bindContent reads the item's
 * contentDisplay and builds the tile and badge image URLs with the width placeholder set to twice
 * the image width. It hands those URLs to the Glide loaders, then shows or hides the resume
 * progress bar, sets the resume label and fills in the accessibility description. The layout is
 * inflated while tileThumbnail is initialized, so it happens during construction, before the init
 * block runs.
 */
package au.com.velsarex.common.carousel.tv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.ContentDisplay
import com.adobe.marketing.mobile.edge.identity.c_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import au.com.velsarex.common.carousel.tv.databinding.ViewStandardCarouselTileBinding

class StandardCarouselTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflates the tile layout with this view as its parent.
     */
    private val bindingLazy: Lazy<ViewStandardCarouselTileBinding> = lazy {
        ViewStandardCarouselTileBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Pixel sizes read once from dimension resources; they are the Glide decode size, and the
     * doubled width goes into image URLs.
     */
    private val imageWidthLazy: Lazy<Int> = lazy {
        resources.getDimensionPixelSize(R.dimen.standard_carousel_image_width)
    }

    private val imageHeightLazy: Lazy<Int> = lazy {
        resources.getDimensionPixelSize(R.dimen.standard_carousel_image_height)
    }

    private val binding: ViewStandardCarouselTileBinding by bindingLazy
    private val imageWidth: Int by imageWidthLazy
    private val imageHeight: Int by imageHeightLazy

    /**
     * Reading binding here forces the layout inflation during construction.
     */
    val tileThumbnail = binding.cardView.tileThumbnail
    val badgeThumbnail = binding.cardView.badgeThumbnail


    init {
        id = R.id.item_standard_carousel_tile_root_container
        // The tile itself takes focus instead of its children
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Builds fresh options for each load: decodes at imageWidth x imageHeight, center-cropped,
     * with the TV placeholder shown while loading and on error.
     */
    private fun getRequestOptions(): RequestOptions {
        return RequestOptions()
            .override(imageWidth, imageHeight)
            .centerCrop()
            .placeholder(R.drawable.placeholder_standard_tile_tv)
            .error(R.drawable.placeholder_standard_tile_tv)
    }

    fun loadTileThumbnail(imageUrl: String) {
        Glide.with(tileThumbnail)
            .load(imageUrl)
            .apply(getRequestOptions())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(tileThumbnail)
    }

    /**
     * Unlike the tile image, the badge gets no size override, crop or placeholder.
     */
    fun loadBadgeThumbnail(imageUrl: String) {
        Glide.with(badgeThumbnail)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(badgeThumbnail)
    }

    fun bindContent(asset: Content) {
        val contentDisplay = asset.contentData?.contentDisplay
        val resume = contentDisplay?.resume

        // The width is doubled, so a 200 px dimension asks for 400 px images. A missing URL is
        // passed on as an empty string, and a null result skips loading.
        contentDisplay?.let {DataItem ->
            val imageUrl = ContentDisplay.replaceWidthPlaceholder(
                width = imageWidth * 2,
                imageUrl = DataItem.images?.tile ?: ""
            )
            imageUrl?.let { loadTileThumbnail(it) }
        }

        contentDisplay?.let { DataItem ->
            val overlayBadge = ContentDisplay.replaceWidthPlaceholder(
                width = imageWidth * 2,
                imageUrl = DataItem.images?.badge ?: ""
            )
            overlayBadge?.let { loadBadgeThumbnail(it) }
        }


        // The bar shows only for a non-null, non-zero percentage: 35 sets progress 35 and VISIBLE,
        // while null or 0 hides it with GONE.
        binding.episodeResumeProgress.visibility =
            if (resume?.percentage != null && resume.percentage != 0) {
                binding.episodeResumeProgress.setProgress(resume.percentage!!, -1)
                View.VISIBLE
            } else {
                View.GONE
            }

        c_2.z(binding.resumeTitle, resume?.label)
        // Falls back to an empty description when the title is missing.
        tileThumbnail.contentDescription = contentDisplay?.title?.value  ?: ""
    }
}
