/*
 * Binds episode tiles for a carousel. Each view holder fills the title, synopsis and an editorial
 * line from the content's display data. It also installs a focus listener that scales the tile and
 * a click listener that passes the bound content to the handler given to the adapter.
 */
package app.tv.rows

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content
import app.adapter.BaseListAdapter
import app.adapter.BaseViewHolder
import app.carousel.CarouselTileClickHandler
import app.databinding.ItemEpisodeCarouselBinding

class EpisodeCarouselAdapter(
    onItemClick: CarouselTileClickHandler
) : BaseListAdapter<Content, EpisodeCarouselAdapter.EpisodeViewHolder>() {

    /**
     * Handed to every view holder this adapter creates, so all tiles share one click handler.
     */
    private val itemClickHandler: (Content) -> Unit = onItemClick

    inner class EpisodeViewHolder(view: View, onItemClick: (Content) -> Unit) :
        BaseViewHolder<Content>(view) {
        val onItemClick: (Content) -> Unit = onItemClick
        private val binding by lazy {
            ItemEpisodeCarouselBinding.bind(view)
        }

        override fun show(model: Content) {
            val contentDisplay = model.contentData?.contentDisplay

            with(this.binding) {
                // Both listeners are rebuilt on every bind, so a reused holder reports the item it
                // currently shows rather than an earlier one.
                this.root.onFocusChangeListener = FocusScaleListener(this)
                this.root.setOnClickListener(ItemClickListener(this@EpisodeViewHolder, model))
                this.itemStandardCarouselTileRootContainer.bindContent(model)
                this.itemEpisodeCarouselTitle.text = contentDisplay?.title?.value
                this.itemEpisodeCarouselSynopsis.text = contentDisplay?.synopsis
                val infoLine = contentDisplay?.infoLine
                // Blank entries are dropped before the values are joined, so the values "G", " "
                // and "S1" give "G · S1". A null info line leaves the text null.
                this.itemEpisodeCarouselEditorial.text =
                    infoLine?.asSequence()?.filterNot(BlankInfoLinePredicate)?.map(InfoLineText)?.joinToString(separator = " · ")
            }
        }

    }

    override fun createContentViewHolder(parent: RecyclerView): EpisodeViewHolder {
        return EpisodeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_episode_carousel,
                    parent,
                    false
                ), itemClickHandler
        )
    }
}
