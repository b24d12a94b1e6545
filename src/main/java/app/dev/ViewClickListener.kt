/*
 * Dispatches a click by kind: 0 casts the owner to DevFragment and shows the more screen, and any
 * other kind casts it to SeasonTileViewHolder.
 */
package app.dev

import android.view.View
import app.carousel.tile.SeasonTileAdapter

class ViewClickListener(
    val owner: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (owner as DevFragment).navigator.showMoreScreen()
            else -> (owner as SeasonTileAdapter.SeasonTileViewHolder).onItemClick(owner.getModel())
        }
    }
}
