/*
 * Presents Content items as season tiles: each holder inflates item_season_tile, shows the tag
 * label title and marks the tile selected when that label is active. Clicks go to onItemClick with
 * the holder's current model. Focus changes go through SeasonTileFocusListener, which calls
 * onItemFocus on this adapter.
 */
package app.carousel.tile

import android.view.ViewGroup
import app.bravavio.BasePresenter
import app.bravavio.ModelViewHolder
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content
import databinding.SeasonTileBinding

class SeasonTileAdapter(
    val onItemFocus: (Content) -> Unit,
    val onItemClick: (Content) -> Unit
) : BasePresenter<Content, SeasonTileAdapter.SeasonTileViewHolder>() {

    override fun createHolder(parent: ViewGroup) =
        SeasonTileViewHolder(parent, onItemClick)

    inner class SeasonTileViewHolder(
        parent: ViewGroup,
        val onItemClick: (Content) -> Unit
    ) : ModelViewHolder<Content>(parent, R.layout.item_season_tile) {

        private val binding by lazy { SeasonTileBinding.bind(view) }

        init {
            // Reads the model when the click happens rather than keeping one from creation time.
            view.setOnClickListener { onItemClick(getModel()) }
            view.onFocusChangeListener = SeasonTileFocusListener(this, this@SeasonTileAdapter)
        }

        override fun bind(model: Content) {
            val tagLabelDisplay = model.contentData?.contentDisplay?.tagLabel
            binding.seasonTitle.text = tagLabelDisplay?.title
            // A missing tag label or active flag counts as not selected, and the focus listener
            // resets this flag whenever focus changes.
            binding.seasonTitle.isSelected = tagLabelDisplay?.active ?: false
        }
    }
}
