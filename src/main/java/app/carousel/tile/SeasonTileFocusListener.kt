/*
 * Keeps a season tile's selected look in step with its focus and reports every focus change to the
 * adapter.
 */
package app.carousel.tile

import android.view.View
import au.com.velsarex.network.model.home.Content

class SeasonTileFocusListener(
    private val holder: SeasonTileAdapter.SeasonTileViewHolder,
    private val adapter: SeasonTileAdapter,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val content = holder.getModel()
        val tagLabelActive = content.contentData?.contentDisplay?.tagLabel?.active ?: false
        // A focused tile is never selected, and an unfocused one is selected only when its label
        // is active: for example, an active tile that loses focus becomes selected.
        view.isSelected = !hasFocus && tagLabelActive

        // Runs on focus loss as well as gain.
        adapter.onItemFocus.invoke(content)
    }
}
