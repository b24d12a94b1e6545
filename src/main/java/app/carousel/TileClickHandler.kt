package app.carousel

import android.view.View
import app.tiles.ClickableHolder
import au.com.velsarex.network.model.home.Content

/**
 * Shared click listener: kind 0 serves a [CarouselTilePresenter], any other kind a [ClickableHolder].
 */
class TileClickHandler(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Kind 0 reads the content from the view tag and ignores clicks on views without
            // Content.
            0 -> (owner as CarouselTilePresenter).itemClickHandler(v.tag as? Content ?: return)
            else -> {
                // Any nonzero kind assumes the owner is a ClickableHolder; a different owner makes
                // this cast throw.
                val holder = owner as ClickableHolder
                holder.itemClickHandler(holder.model)
            }
        }
    }
}
