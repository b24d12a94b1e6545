/*
 * Forwards a tile click to the adapter's callback with the model the holder has bound at that
 * moment.
 */
package app.carousel

import android.view.View
import au.com.velsarex.network.model.home.Content

class CarouselTileClickListener(
    private val owner: CarouselTileAdapter,
    private val holder: CarouselTileAdapter.CarouselTileViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onItemClick(holder.getModel())
    }
}
