package app.kids

import app.carousel.BaseHomeViewModel
import app.ui.home.HomeCarouselViewModel
import app.playback.ProfileManager
import app.config.DeviceConfigLoader
import tv.tiles.SearchEntryViewModel
import analytics.AnalyticsManager
import androidx.lifecycle.Transformations.switchMap
import rx.SchedulerProvider
import app.playback.HomeRepository

/**
 * A View Model which provides the live data required to populate the Kids screen with content.
 */

class KidsViewModel(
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
) {
    /**
     * Each loadContent emission switches to a fresh KidsContentLoader, whose stream fetches the
     * Kids page and maps it to a list of rails.
     */
    val content
            = switchMap(loadContent) {
                loadRows(KidsContentLoader(this))
            }
}
