package carousel

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.ViewFinder
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.ContentDisplay
import app.carousel.TileClickHandler
import com.bumptech.glide.Glide
import databinding.GenreTileBinding
import app.bravavio.ModelViewHolder

/**
 * Genre tile view-holder
 */

class GenreTileViewHolder(
    parent: ViewGroup,
    val onItemClick: (Content) -> Unit
) : ModelViewHolder(parent, R.layout.item_genre_tile) {
    // Binding assembled by hand from the tile's root layout and its image view
    private val binding: GenreTileBinding by lazy {
        // A missing image view fails on first use of the binding, and the message names the
        // resource.
        val imageView = ViewFinder.findChildViewById(itemView, R.id.genre_item_image_view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    itemView.resources.getResourceName(R.id.genre_item_image_view)
            )
        GenreTileBinding(itemView as LinearLayout, imageView)
    }

    init {
        // Action to be completed (in the parent) upon genre item click
        itemView.setOnClickListener(TileClickHandler(this, 1))
    }

    /**
     * Shows the selected image when the tile's tag label is active, otherwise the unfocused
     * image, which stays dimmed while the tile has no focus.
     */

    override fun setModel(model: Any) {
        val contentItem = model as Content
        val contentDisplay = contentItem.contentData?.contentDisplay

        val unfocusedMenuItem = if (contentDisplay != null) {
            // A width of 240 is put into the image URL. A missing image gives an empty string.
            ContentDisplay.replaceWidthPlaceholder(240, contentDisplay.images?.menuItem.orEmpty())
                .orEmpty()
        } else {
            ""
        }
        val selectedMenuItem = if (contentDisplay != null) {
            // If the selected image yields null, the tile falls back to the unfocused URL.
            ContentDisplay.replaceWidthPlaceholder(240, contentDisplay.images?.menuItemSelected.orEmpty())
                ?: unfocusedMenuItem
        } else {
            unfocusedMenuItem
        }

        // A missing display, tag or active flag counts as having no tag.
        val hasTag = contentDisplay?.tagLabel?.active ?: false

        // Setting flag showing 'has tag'
        itemView.isSelected = hasTag

        val alphaValue = if (hasTag) {
            1.0f
        } else {
            .25f
        }

        // If has tag, loads 'selected' image at alpha 1.0 otherwise 'unselected' at alpha 0.25
        loadImage(if (hasTag) selectedMenuItem else unfocusedMenuItem, alpha = alphaValue)

        // The listener is replaced on every bind so that a recycled holder uses this model's tag
        // and URL.
        itemView.onFocusChangeListener = FocusChangeListener(
            selected = hasTag,
            owner = this,
            unfocusedMenuItemImageUrl = unfocusedMenuItem
        )

    }

    fun loadImage(url: String, alpha: Float) {
        with(binding) {
            // Glide is tied to the root view's context, and the load completes asynchronously.
            Glide.with(root.context)
                .load(url)
                .into(imageView)
            // The alpha is applied at once, not when the image arrives.
            imageView.alpha = alpha
        }
    }
}
