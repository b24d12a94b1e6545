/*
 * Passes the Content in a tile's tag to the presenter when the tile gains focus. Focus loss and
 * tags that are not Content are ignored.
 */
package app.carousel

import android.view.View
import au.com.velsarex.network.model.home.Content

class TileFocusChangeHandler(private val owner: CarouselTilePresenter) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            owner.itemFocusHandler(v.tag as? Content ?: return)
        }
    }
}
