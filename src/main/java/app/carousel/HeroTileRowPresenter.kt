/*
 * Presents content items as hero tiles inflated from the hero tile layout, binding no model data.
 */
package app.carousel

import android.view.ViewGroup
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content
import app.bravavio.ModelViewHolder
import app.bravavio.BasePresenter

class HeroTileRowPresenter : BasePresenter<Content, ModelViewHolder<Content>>() {
    override fun createHolder(parent: ViewGroup): ModelViewHolder<Content> {
        return HeroTileViewHolder(parent)
    }

    /**
     * Because the holder is declared inner, each one keeps a reference to its presenter instance.
     */
    inner class HeroTileViewHolder(
        parent: ViewGroup
    ) : ModelViewHolder<Content>(parent, R.layout.item_hero_tile) {
        override fun bind(model: Content) {
            // The hero tile layout has no data to bind.
        }
    }
}
