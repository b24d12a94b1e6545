package app.movie

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.ui2.Result2
import app.ui2.RxLiveData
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
    contentRepository: HomeRepository,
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
     * Each refresh builds a fresh page stream; switchMap drops the previous one,
     * so only the latest load reaches observers.
     */
    @Suppress("UNCHECKED_CAST")
    val contentLiveData: LiveData<Result2<List<Any>>> = Transformations.switchMap(refreshTrigger) {
        val observable = MoviePageLoader(this).invoke()
        // Errors are turned into results on the stream, so the LiveData keeps emitting rather than
        // terminating.
        RxLiveData.create(true) { observable } as LiveData<Result2<List<Any>>>
    }

    /** The search barrel follows the page's carousels, and the nav bar's carousel ends it. */
    override val extraItems: List<Any> get() = listOf(searchEntryBarrelVM)
    override val footerItems: List<Any> get() = listOf(navigationVM)
}
