/*
 * Forwards a click to the holder's item click callback with the content captured at construction.
 */
package app.tv.rows

import android.view.View
import au.com.velsarex.network.model.home.Content

class ItemClickListener(
    private val holder: EpisodeCarouselAdapter.EpisodeViewHolder,
    private val model: Content
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.onItemClick(model)
    }
}
