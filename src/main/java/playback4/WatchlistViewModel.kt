package playback4

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations.switchMap
import app.carousel.BaseHomeViewModel
import app.ui.home.HomeCarouselViewModel
import tv.tiles.SearchEntryViewModel
import app.ui2.Result2
import app.ui2.RxLiveData
import app.ui.utils.SchedulerProvider
import app.config.DeviceConfigLoader
import analytics.manager.AnalyticsManager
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
) : BaseHomeViewModel(analyticsManager, contentRepository, userPreferenceRepository, schedulers, configStorage) {

    /**
     * Each loadContent emission starts a new load, and switchMap drops the previous source, so
     * observers only see the latest result.
     */
    val contentLiveData: LiveData<Result2<List<Any>>> = switchMap(loadContent) {
        RxLiveData.create(true, supplier = WatchlistContentSupplier(this))
    }
}
