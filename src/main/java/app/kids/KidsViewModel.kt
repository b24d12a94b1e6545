package app.kids

import app.carousel.BaseHomeViewModel
import app.ui.home.HomeCarouselViewModel
import app.playback.ProfileManager
import app.config.DeviceConfigLoader
import tv.tiles.SearchEntryViewModel
import analytics.AnalyticsManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations.switchMap
import app.ui2.Result2
import app.ui2.RxLiveData
import rx.SchedulerProvider
import app.playback.HomeRepository

/**
 * A View Model which provides the live data required to populate the Kids screen with content.
 */

class KidsViewModel(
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
) {
    /**
     * Each refresh switches to a fresh KidsContentLoader, whose stream fetches the
     * Kids page and maps it to a list of rails.
     */
    @Suppress("UNCHECKED_CAST")
    val content: LiveData<Result2<List<Any>>>
            = switchMap(refreshTrigger) {
                RxLiveData.create(true, supplier = KidsContentLoader(this)) as LiveData<Result2<List<Any>>>
            }
}
