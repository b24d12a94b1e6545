/*
 * Holds the details screen's state as LiveData and wires up its loading. A new click-through and a
 * refresh both feed loadTrigger, and contentResult is derived from it. The loader and carousel
 * mapper it exposes are used by the other classes here to fetch content and map it into view
 * models.
 */
package app.details

import analytics.AnalyticsManager
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.ClickThrough
import app.carousel.BaseHomeViewModel
import app.config.DeviceConfigLoader
import app.di.CoreModule
import app.playback.HomeRepository
import app.playback.ProfileManager
import rx.SchedulerProvider

class HomeViewModel(
    analyticsManager: AnalyticsManager,
    val contentRepository: HomeRepository,
    profileManager: ProfileManager?,
    schedulers: SchedulerProvider,
    configStorage: DeviceConfigLoader,
) : BaseHomeViewModel(
    analyticsManager, contentRepository, profileManager, schedulers, configStorage
) {

    val carousels = MutableLiveData<List<CarouselCategory>>()
    /**
     * The carousel mapper passes this to each SeasonEpisodeCategoryViewModel it builds.
     */
    val carouselIndex = MutableLiveData<Int>()
    val clickThroughTrigger = MutableLiveData<ClickThrough>()
    val loadTrigger = MediatorLiveData<ClickThrough>()

    /** The analytics mapping that names the details screens. */
    @get:JvmName("analyticsMapping")
    val analyticsMapping get() = configStorage2.getAnalyticsMapping()

    /**
     * Property initializers and init blocks run in declaration order, so both sources are attached
     * before contentResult is built from loadTrigger.
     */
    init {
        loadTrigger.addSource(clickThroughTrigger, LoadTriggerObserver(this, 0))
        loadTrigger.addSource(refreshTrigger, RefreshObserver(this, 0))
    }

    val clickThroughLoader  = ClickThroughDetailsLoader(this)
    val contentResult = CoreModule.transformLiveData(loadTrigger, ContentSwitchMapper(this, 0))
    val carouselMapper = CarouselListMapper(this, schedulers, analyticsManager)
}
