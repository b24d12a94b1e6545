/*
 * Models a season-and-episode row. The episodes category drives the inherited loader and equality,
 * while the tags category supplies the seasons, a nested view model and the active tag label. Both
 * lists are captured once at construction, and the selected season is shared through the live data
 * passed in.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsManager
import app.playback.HomeRepository
import rx.SchedulerProvider
import au.com.velsarex.network.model.home.CarouselCategory

class SeasonEpisodeCategoryViewModel(contentRepository: HomeRepository,
                                     tagsCategory: CarouselCategory,
                                     episodesCategory: CarouselCategory,
                                     schedulers: SchedulerProvider,
                                       analyticsManager: AnalyticsManager,
                                     internal val selectedSeasonPosition: MutableLiveData<Int>) :
        CategoryViewModel(contentRepository, episodesCategory, schedulers, analyticsManager) {

    val episodesTitle: String = episodesCategory.title.orEmpty()

    /** The season the season grid last selected, restored when the row binds again. */
    val focusedPosition = MutableLiveData<Int>()

    /** The episode grid's last position: the row's previous position. */
    var lastPosition by ::previousPosition
    /**
     * Takes the title only when exactly one tag is active; none or several give null.
     */
    val selectedTagLabel: String? = tagsCategory.contents?.filter {
        it.contentData?.contentDisplay?.tagLabel?.active == true }
            ?.singleOrNull()?.contentData?.contentDisplay?.tagLabel?.title

    val seasonEpisodes: SeasonEpisode = SeasonEpisode(tagsCategory.contents ?: emptyList(),
            episodesCategory.contents ?: emptyList())

    internal val tagsViewModel = CategoryViewModel(contentRepository, tagsCategory, schedulers,
        analyticsManager)

    /**
     * Equal only to another season-episode view model with the same category id and equal season
     * and episode lists; hashCode stays on the id, so equal objects still hash alike.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is SeasonEpisodeCategoryViewModel ->
            seasonEpisodes == other.seasonEpisodes && super.equals(other)
        else -> false
    }

    override fun hashCode(): Int = super.hashCode()
}
