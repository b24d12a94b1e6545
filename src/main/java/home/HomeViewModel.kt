/*
 * Builds the home page list for the carousel. Each new value of loadContent switches liveContent
 * to a fresh loadRows call. That call fetches homePage, maps it through observer and appends the
 * search entry barrel and the navigation tiles.
 */
package home

import app.carousel.BaseHomeViewModel
import app.config.DeviceConfigLoader
import androidx.lifecycle.Transformations.switchMap
import app.playback.HomeRepository
import app.playback.ProfileManager
import app.ui.home.HomeCarouselViewModel
import rx.SchedulerProvider
import analytics.AnalyticsManager
import tv.tiles.SearchEntryViewModel

class HomeViewModel(
    analyticsManager: AnalyticsManager,
    navigationVM: HomeCarouselViewModel,
    searchEntryBarrelVM: SearchEntryViewModel,
    contentRepository: HomeRepository,
    profileManager: ProfileManager?,
    schedulers: SchedulerProvider,
    configStorage: DeviceConfigLoader
) : BaseHomeViewModel(
    analyticsManager,
    contentRepository,
    profileManager,
    schedulers,
    configStorage
) {

    /**
     * Kept public so the fragment can read its metadataManager flags.
     */
    val contentRepository: HomeRepository =
        contentRepository

    val navigation: HomeCarouselViewModel = navigationVM

    val searchEntryBarrel: SearchEntryViewModel = searchEntryBarrelVM

    // Home rows followed by the search entry barrel and the navigation tiles
    val liveContent = switchMap(loadContent) {
        // For example, three mapped rows become five items, with the barrel at index 3 and
        // navigation at index 4.
        loadRows {
            contentRepository.homePage()
                .map(observer::map)
                .map { list ->
                    list.asSequence().plus(searchEntryBarrel).plus(navigation).toList()
                }
        }
    }
}
