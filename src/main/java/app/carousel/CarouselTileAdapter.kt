/*
 * Shows Content items as standard carousel tiles. Each holder binds its model into a tile view and
 * sends clicks through a listener to the adapter's onItemClick callback.
 */
package app.carousel

import android.view.ViewGroup
import app.bravavio.BasePresenter
import app.bravavio.ModelViewHolder
import au.com.velsarex.common.carousel.tv.StandardCarouselTile
import au.com.velsarex.network.model.home.Content

class CarouselTileAdapter(val onItemClick: (Content) -> Unit?) : BasePresenter<Content, CarouselTileAdapter.CarouselTileViewHolder>() {
    override fun createHolder(parent: ViewGroup) = CarouselTileViewHolder(parent)

    inner class CarouselTileViewHolder(parent: ViewGroup) :
        ModelViewHolder<Content>(StandardCarouselTile(parent.context)) {

        override fun bind(model: Content) {
            (view as StandardCarouselTile).bindContent(model)
        }

        init {
            // Set once when the holder is created. The listener reads the holder's model at click
            // time, so rebinding needs no new listener.
            view.setOnClickListener(
                CarouselTileClickListener(this@CarouselTileAdapter, this)
            )
        }
    }
}
