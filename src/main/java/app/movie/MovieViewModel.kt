package app.movie

import androidx.lifecycle.Transformations
import app.carousel.BaseHomeViewModel
import listing.ListingSource
import app.config.DeviceConfigLoader
import app.playback.HomeRepository
import app.playback.ProfileManager
import app.ui.home.HomeCarouselViewModel
import rx.SchedulerProvider
import analytics.AnalyticsManager
import tv.tiles.SearchEntryViewModel

class MovieViewModel(
    analyticsManager: AnalyticsManager,
    val navigationVM: HomeCarouselViewModel,
    val searchEntryBarrelVM: SearchEntryViewModel,
    val contentRepository: HomeRepository,
    userPreferenceRepository: ProfileManager,
    schedulers: SchedulerProvider,
    configStorage: DeviceConfigLoader
) : BaseHomeViewModel(
    analyticsManager,
    contentRepository,
    userPreferenceRepository,
    schedulers,
    configStorage
), ListingSource {

    /** The landing page this view model loads: "movies", or "shows" for ShowFragment. */
    var page = "movies"

    /**
     * Each emission of loadContent builds a fresh page stream; switchMap drops the previous one,
     * so only the latest load reaches observers.
     */
    val contentLiveData = Transformations.switchMap(loadContent) {
        val observable = MoviePageLoader(this).invoke()
        // Errors are turned into results on the stream, so the LiveData keeps emitting rather than
        // terminating.
        loadRows { observable }
    }

    /** The search barrel follows the page's carousels, and the nav bar's carousel ends it. */
    override val extraItems: List<Any> get() = listOf(searchEntryBarrelVM)
    override val footerItems: List<Any> get() = listOf(navigationVM)
}
