/*
 * Casts each emitted value to a Result2 of a content list and routes it by kind. Kind 0 works on a
 * ContentDetailsFragment: it either triggers playback when the active episode moved to another
 * season of the same show, or attaches a ResultObserver to the season category's content. Any
 * other kind drives a season row's progress bar and episode list. The owner and argument are cast
 * inside each branch, so kind must be paired with the matching owner and argument types, or a
 * ClassCastException is thrown.
 */
package app.details

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.home.CategoryViewModel
import app.home.SeasonEpisodeCategoryViewModel
import app.tv.rows.SeasonRow
import app.tv.rows.SeasonRowPresenter
import app.ui2.Result2
import app.ui2.safeGet
import au.com.velsarex.network.model.home.ClickThrough
import au.com.velsarex.network.model.home.Content

/**
 * Observer for content resources. [kind] 0 handles the content details screen,
 * any other value updates the episodes of a season row.
 */
class ResourceObserver(
    private val kind: Int,
    private val owner: Any,
    private val argument: Any
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val t = value as Result2<List<Content>?>?
        when (kind) {
            0 -> {
                owner as ContentDetailsFragment
                argument as Result2<*>?

                if (t!!.getValue()?.isNotEmpty() == true) {
                    val videoContent =
                        t.getValue()?.firstOrNull { content -> content.contentData?.contentDisplay?.tagLabel?.active == true }
                    // When no content has an active tag label, videoContent is null and indexOf
                    // gives -1, so that case fails the selectedIndex > 0 test below.
                    val selectedIndex = t.getValue()?.indexOf(videoContent) ?: 0
                    val newTitle = videoContent?.contentData?.clickThrough?.show
                    val currentTagLabel = videoContent?.contentData?.clickThrough?.season

                    // Example: the active item sits at index 2 with season "S2", the owner's
                    // tagLabel is "S1" and both titles match, so it plays and returns. An active
                    // item at index 0 never takes this path.
                    if (!currentTagLabel.isNullOrEmpty() && selectedIndex > 0 && currentTagLabel != owner.tagLabel && owner.title == newTitle) {
                        // The active episode changed within the same show: play it
                        (owner.viewModel.clickThroughTrigger as MutableLiveData<ClickThrough?>).setValue(videoContent?.contentData?.clickThrough)
                        // Storing the new label stops a later emission for the same season from
                        // triggering playback again.
                        owner.tagLabel = currentTagLabel ?: ""
                        return
                    }

                    // Observe the season's content
                    val successResource = argument as Result2.Success<*>
                    // argument must be a Result2.Success whose data is a List. Element 0 is taken
                    // as the season category and element 1 as the episode category. An element of
                    // another type becomes null through the safe casts.
                    val seasonCategoryVM =
                        safeGet(0, successResource.data as List<*>) as? CategoryViewModel
                    val contentVM: SeasonEpisodeCategoryViewModel? =
                        safeGet(1, successResource.data as List<*>)?.takeIf { cvm ->
                            cvm is SeasonEpisodeCategoryViewModel
                        } as? SeasonEpisodeCategoryViewModel
                    // Each emission that reaches this point registers another ResultObserver, tied
                    // to the fragment's view lifecycle.
                    seasonCategoryVM?.contentLiveData?.observe(
                        owner.viewLifecycleOwner,
                        ResultObserver(0, contentVM, owner)
                    )
                }
            }
            else -> {
                owner as SeasonRowPresenter.SeasonRowViewHolder
                argument as SeasonRow
                when (val data = t) {
                    is Result2.Loading -> {
                        owner.binding.episodeProgressBar.visibility = View.VISIBLE
                    }
                    is Result2.Success -> {
                        owner.binding.episodeProgressBar.visibility = View.GONE
                        data.getValue()?.let {
                            if (it.isNotEmpty()) {
                                // Items are replaced only for a non-empty list, so an empty result
                                // keeps the previous episodes on screen.
                                argument.episodePresenter.items = it
                            }
                        }
                    }
                    is Result2.Error -> {
                        owner.binding.episodeProgressBar.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        }
    }
}
