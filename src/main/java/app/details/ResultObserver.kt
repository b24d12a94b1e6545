/*
 * For kind 0, searches a successful result for the first content whose tag label is active and
 * stores that content's season on the owner fragment's tagLabel, which is the label the page uses
 * to tell a change of season.
 */
package app.details

import androidx.lifecycle.Observer
import app.home.SeasonEpisodeCategoryViewModel
import app.ui2.Result2
import au.com.velsarex.network.model.home.Content

/**
 * [kind] 0: the seasons of a show's details page have loaded; the page keeps the active season's
 * label, so that only a change of season plays an episode.
 */
class ResultObserver(
    private val kind: Int,
    private val episodes: SeasonEpisodeCategoryViewModel?,
    private val owner: ContentDetailsFragment
) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            // A result that is not a Success, a list with no active label, or a null season all
            // keep the earlier tagLabel.
            0 -> (value as? Result2.Success<List<Content>?>)?.data
                ?.firstOrNull { it.contentData?.contentDisplay?.tagLabel?.active == true }
                ?.contentData?.clickThrough?.season
                ?.let { owner.tagLabel = it }
            else -> Unit
        }
    }
}
