/*
 * Binds season selector buttons. Each button shows its content's tag label title and appears
 * selected when the tag is active. It reports focus to the refresh handler and reports clicks on
 * inactive tags to the tile click handler. Both handlers come from the adapter's constructor and
 * reach each holder when it is created.
 */
package app.tv.rows

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.TagLabel
import app.adapter.BaseListAdapter
import app.adapter.BaseViewHolder
import app.carousel.CarouselTileClickHandler
import app.carousel.ContentRefreshHandler
import app.databinding.ItemSeasonTileBinding

class SeasonAdapter(
    private val onButtonFocus: ContentRefreshHandler,
    private val onButtonClick: CarouselTileClickHandler
) : BaseListAdapter<Content, SeasonAdapter.SeasonViewHolder>() {

    class SeasonViewHolder(
        private val binding: ItemSeasonTileBinding,
        onButtonFocus: (Content) -> Unit,
        onButtonClick: (Content) -> Unit
    ) : BaseViewHolder<Content>(binding.root) {

        val onButtonFocusHandler: (Content) -> Unit = onButtonFocus
        val onButtonClickHandler: (Content) -> Unit = onButtonClick

        override fun show(model: Content) {
            val tag: TagLabel? = model.contentData?.contentDisplay?.tagLabel
            with(binding) {
                // The listeners are rebuilt on each bind so that they capture the current model
                // and tag.
                button.onFocusChangeListener = SeasonTileFocusListener(this@SeasonViewHolder, model)
                button.setOnClickListener(TagClickListener(tag, this@SeasonViewHolder, model))
                button.text = tag?.title
                // A missing tag or a null active flag leaves the button unselected.
                button.isSelected = tag?.active ?: false
            }
        }
    }

    override fun createContentViewHolder(parent: RecyclerView): SeasonViewHolder {
        val binding = ItemSeasonTileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SeasonViewHolder(binding, onButtonFocus, onButtonClick)
    }
}
