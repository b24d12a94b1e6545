package app.search2

import analytics.AnalyticsManager
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.config.DeviceConfigLoader
import app.home.CarouselAnalyticsViewModel
import app.playback.HomeRepository
import app.ui2.PersistableViewModel
import app.ui2.Result2 as Resource
import app.ui2.joinQueryMap
import app.ui2.parseQueryMap
import au.com.velsarex.network.model.home.CarouselCategory
import java.util.concurrent.TimeUnit
import rx.SchedulerProvider

/**
 * Runs search queries through a single subject pipeline and publishes the results in
 * searchResults.
 */
class SearchViewModel(
    private val configStorage: DeviceConfigLoader,
    private val contentRepository: HomeRepository,
    private val schedulers: SchedulerProvider,
    private val analyticsManager: AnalyticsManager
) : CarouselAnalyticsViewModel(analyticsManager, contentRepository, null, schedulers, configStorage),
    PersistableViewModel {

    val searchResults = MutableLiveData<Resource<List<CarouselCategory>>>()
    /**
     * Both properties point to the same LiveData instance.
     */
    val searchResultsLiveData: MutableLiveData<Resource<List<CarouselCategory>>> = searchResults

    private val disposables = ti.a_2()

    var searchQuery = ""
    private var searchQuerySubject = pj.a_2<String>()

    override fun onCleared() {
        // Disposing the subscriptions first keeps callbacks from writing to LiveData after the
        // model is cleared.
        disposables.c()
        super.onCleared()
    }

    fun onSearchQueryChanged(queryString: String) {
        when {
            // An empty query completes the current subject, so the next non-empty query builds a
            // new pipeline, and puts the screen back to loading.
            queryString.isEmpty() -> {
                searchQuerySubject.a()
                searchResults.postValue(Resource.Loading)
            }
            else -> {
                // a completed or failed subject, or one without subscribers, is replaced by a new pipeline
                if (searchQuerySubject.c.get() == jj.d_2.COMPLETE ||
                    searchQuerySubject.o.get().isEmpty() ||
                    searchQuerySubject.c.get() is jj.d_2.b_2
                ) {
                    // Each rebuild adds a new subscription to the same disposables, and onCleared
                    // releases all of them.
                    searchQuerySubject = pj.a_2()
                    val subscribe = dj.h_2(
                        dj.m_2(
                            dj.f_2(
                                dj.c_2(
                                    searchQuerySubject,
                                    TimeUnit.MILLISECONDS,
                                    schedulers.computation()
                                )
                            ),
                            { query: String -> query.isNotEmpty() }
                        )
                            .p { query: String -> contentRepository.search(query) }
                            .o(schedulers.mainThread())
                            .k(schedulers.io()),
                        xi.a_2.d,
                        { error: Throwable -> searchResults.value = Resource.Error(error) },
                        xi.a_2.c
                    ).l { searchResults.value = Resource.Success(it) }

                    // Keeping the subscription here ties its lifetime to the view model.
                    disposables.b(subscribe)
                }
                // Queries are trimmed before they are emitted, so "  a " and "a" search the same
                // way.
                searchQuerySubject.e(queryString.trim())
            }
        }
    }

    fun trackSearchResults(searchResults: String) {
        val searchMapping =
            configStorage.analyticsMapping?.eventTracking?.searchTracking?.searchResults ?: return
        // The mapping is joined into one string so the markers can be replaced, then parsed back
        // into parameters.
        val param = searchMapping.joinQueryMap()
            .replace(SEARCH_TERM_MARKER, searchQuery)
            .replace(SEARCH_RESULTS_NO_MARKER, searchResults)

        // An event is sent only when the mapping names one under TRACK_EVENT_NAME.
        val event = searchMapping[TRACK_EVENT_NAME] ?: return
        analyticsManager.trackEvent(event, param.parseQueryMap())
    }

    override fun saveState(bundle: Bundle) {
        bundle.putString(SEARCH_STATE_BUNDLE_KEY, searchQuery)
    }

    override fun restoreState(bundle: Bundle) {
        // A missing key restores an empty query.
        searchQuery = bundle.getString(SEARCH_STATE_BUNDLE_KEY) ?: ""
    }

    companion object {
        const val DEFAULT_FLAG = 0
        private const val SEARCH_STATE_BUNDLE_KEY = "search-query-bundle-key"
        private const val SEARCH_TERM_MARKER = "\${searchTerm}"
        private const val SEARCH_RESULTS_NO_MARKER = "\${searchResult}"
        private const val TRACK_EVENT_NAME = "data.event.name"
    }
}
