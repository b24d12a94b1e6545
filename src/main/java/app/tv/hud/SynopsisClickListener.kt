/*
 * Toggles the synopsis fragment's expanded state on click, stores the content's watchlist link
 * (empty when absent) as the selected title, and passes both to the activity view model's
 * loadWatchList.
 */
package app.tv.hud

import android.view.View
import au.com.velsarex.network.model.home.Content

class SynopsisClickListener(
    private val fragment: TvHudSynopsisFragment,
    private val content: Content
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.selectedTitle = content.links?.watchlist.orEmpty()
        fragment.isExpanded = !fragment.isExpanded
        fragment.setPlusButtonSelected(fragment.isExpanded)
        val viewModel = fragment.activityViewModel.value
        viewModel.loadWatchList(fragment.isExpanded, fragment.selectedTitle)
    }

}
