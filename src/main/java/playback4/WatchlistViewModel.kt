/*
 * Backs the watchlist page. Whenever loadContent emits, switchMap builds a new RxLiveData fed by
 * WatchlistContentSupplier, which reads this view model's repository and its listing items. As a
 * ListingSource it adds the search barrel and the navigation carousel around the page rows.
 */
package playback4

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations.switchMap
import app.carousel.BaseHomeViewModel
import listing.ListingSource
import app.ui.home.HomeCarouselViewModel
import tv.tiles.SearchEntryViewModel
import app.ui2.Result2
import app.ui2.RxLiveData
import rx.SchedulerProvider
import app.config.DeviceConfigLoader
import analytics.AnalyticsManager
import app.playback.ProfileManager
import app.playback.HomeRepository

class WatchlistViewModel(
    analyticsManager: AnalyticsManager,
    val navigationVM: HomeCarouselViewModel,
    val searchEntryBarrelVM: SearchEntryViewModel,
    val contentRepository: HomeRepository,
    userPreferenceRepository: ProfileManager,
    schedulers: SchedulerProvider,
    configStorage: DeviceConfigLoader
) : BaseHomeViewModel(analyticsManager, contentRepository, userPreferenceRepository, schedulers, configStorage), ListingSource {

    @Suppress("UNCHECKED_CAST")
    val contentLiveData: LiveData<Result2<List<Any>>> = switchMap(loadContent) {
        RxLiveData.create(true, supplier = WatchlistContentSupplier(this)) as LiveData<Result2<List<Any>>>
    }

    /** The search barrel follows the page's carousels, and the nav bar's carousel ends it. */
    override val extraItems: List<Any> get() = listOf(searchEntryBarrelVM)
    override val footerItems: List<Any> get() = listOf(navigationVM)
}
