/*
 * Creates holders that inflate item_hero_tile for SearchBarModel items. Their bind does nothing,
 * so every tile shows the layout exactly as inflated, whatever the model.
 */
package tv.tiles

import android.view.ViewGroup
import app.bravavio.BasePresenter
import app.bravavio.ModelViewHolder
import au.com.velsarex.ares.tv.R

class HeroPresenter : BasePresenter<SearchBarModel, ModelViewHolder<SearchBarModel>>() {
    override fun createHolder(parent: ViewGroup): ModelViewHolder<SearchBarModel> {
        return HeroViewHolder(parent)
    }

    inner class HeroViewHolder(parent: ViewGroup) : ModelViewHolder<SearchBarModel>(parent, R.layout.item_hero_tile) {

        override fun bind(model: SearchBarModel) {

        }
    }
}
