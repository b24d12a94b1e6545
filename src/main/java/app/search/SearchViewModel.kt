package app.search

import analytics.AnalyticsManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.carousel.BaseHomeViewModel
import app.config.DeviceConfigLoader
import app.home.CategoryViewModel
import app.playback.HomeRepository
import app.playback.ProfileManager
import app.ui2.Result2
import app.ui2.RxLiveData
import au.com.velsarex.network.model.home.CarouselCategory
import app.model.CategoryType
import rx.SchedulerProvider
import tv.tiles.SearchEntryViewModel as SearchBarViewModel

/**
 * Search page view model that feeds trending carousels into the search screen and reports whether
 * a standard grid is present.
 */
class SearchViewModel(
    val globalSearchVM: app.search2.SearchViewModel,
    val searchBarVM: SearchBarViewModel,
    private val contentRepository: HomeRepository,
    configStorage: DeviceConfigLoader,
    schedulers: SchedulerProvider,
    userPreferenceRepository: ProfileManager,
    analyticsManager: AnalyticsManager
) : BaseHomeViewModel(analyticsManager, contentRepository, userPreferenceRepository, schedulers, configStorage) {

    @Suppress("UNCHECKED_CAST")
    private val trendingResource: LiveData<Result2<List<CarouselCategory>>> = RxLiveData.create(true) {
        contentRepository.feedTrending
    } as LiveData<Result2<List<CarouselCategory>>>
    private val loadTriggerLiveData = MutableLiveData<Result2<List<CarouselCategory>>>()

    // Each loaded resource is turned into the carousel UI models shown on the search page
    @Suppress("UNCHECKED_CAST")
    val carouselsLiveData: LiveData<Result2<List<Any>>> = Transformations.switchMap(loadTriggerLiveData) { resource ->
        SearchResultFunction(this, 0).apply(resource) as LiveData<Result2<List<Any>>>
    }
    /**
     * Surprise-me depends on the currently loaded carousels, so it is false before loading.
     */
    override val isSurpriseMeEnabled: Boolean
        get() = hasStandardGridCarousel()

    // True when any loaded carousel is laid out as a standard grid
    fun hasStandardGridCarousel(): Boolean {
        // No loaded data yet, or no data in the result, counts as no grid.
        val carousels = carouselsLiveData.value?.getValue() ?: return false
        return carousels.any { (it as? CategoryViewModel)?.categoryType == CategoryType.STANDARD_GRID }
    }

    /**
     * Shows the global search's results in place of the trending rows while [owner] lives, and
     * hands each result to [onResult] too.
     */
    fun search(owner: LifecycleOwner, onResult: (Result2<*>) -> Unit) {
        trendingResource.removeObservers(owner)
        globalSearchVM.searchResultsLiveData.removeObservers(owner)
        globalSearchVM.searchResultsLiveData.observe(owner) {
            loadTriggerLiveData.value = it
            onResult(it)
        }
    }

    /** True while the rows shown are search results rather than the trending ones. */
    fun isShowingSearchResults() = loadTriggerLiveData.value !== trendingResource.value

    /**
     * Call with the hosting owner; query observers on that owner are removed first on every call,
     * and the page goes back to its trending rows.
     */
    fun removeObservers(owner: LifecycleOwner) {
        globalSearchVM.searchResultsLiveData.removeObservers(owner)
        when {
            // Skip when the trigger already holds the current non-null trending value, so the
            // switchMap does not rebuild identical carousels.
            loadTriggerLiveData.value == trendingResource.value && trendingResource.value != null -> return
            // A successful trending result is pushed straight into the trigger without waiting for
            // another emission.
            trendingResource.value is Result2.Success<*> -> loadTriggerLiveData.value =
                trendingResource.value
            else -> {
                trendingResource.removeObservers(owner)
                trendingResource.observe(owner) {
                    loadTriggerLiveData.value = it
                }
            }
        }
    }
}
