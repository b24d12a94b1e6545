/*
 * Runs search for the screen. Query text enters a PublishSubject, is debounced and sent to
 * HomeRepository.search, and the results or errors land in searchResults as Resource states. An
 * empty query completes the subject and shows Loading. The query term is saved and restored
 * through the bundle, and trackSearchResults fills the configured analytics template with it.
 */
package app.search2

import analytics.AnalyticsManager
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.config.DeviceConfigLoader
import app.home.CarouselAnalyticsViewModel
import app.playback.HomeRepository
import app.ui2.PersistableViewModel
import app.ui2.Result2 as Resource
import app.ui2.QueryParams
import io.reactivex.subjects.PublishSubject
import au.com.velsarex.network.model.home.CarouselCategory
import java.util.concurrent.TimeUnit
import rx.SchedulerProvider

class SearchViewModel(
    private val configStorage: DeviceConfigLoader,
    private val contentRepository: HomeRepository,
    schedulers: SchedulerProvider,
    analyticsManager: AnalyticsManager
) : CarouselAnalyticsViewModel(analyticsManager, contentRepository, null, schedulers, configStorage),
    PersistableViewModel {

    val searchResults = MutableLiveData<Resource<List<CarouselCategory>>>()
    /**
     * The same object as searchResults under a second name.
     */
    val searchResultsLiveData: MutableLiveData<Resource<List<CarouselCategory>>> = searchResults

    /**
     * onSearchQueryChanged does not change it; it is set from outside or from restoreState, and it
     * is read by trackSearchResults and saveState.
     */
    var searchQuery = ""
    private var searchQuerySubject = PublishSubject.create<String>()

    override fun onCleared() {
        // Disposes the search pipeline first, so a pending search stops writing to searchResults.
        disposables.clear()
        super.onCleared()
    }

    fun onSearchQueryChanged(queryString: String) {
        when {
            queryString.isEmpty() -> {
                // Completing the subject ends the current pipeline, so the next non-empty query
                // builds a new one.
                searchQuerySubject.onComplete()
                searchResults.postValue(Resource.Loading)
            }
            else -> {
                // a completed or failed subject, or one without subscribers, is replaced by a new pipeline
                if (searchQuerySubject.hasComplete() ||
                    !searchQuerySubject.hasObservers() ||
                    searchQuerySubject.hasThrowable()
                ) {
                    searchQuerySubject = PublishSubject.create()
                    // Typing settles for SEARCH_DELAY_MS before a query is sent; an error ends
                    // this pipeline, and the next query builds a new one. The subject is subscribed
                    // to at once (the service's calls run on io), so the query sent below is kept.
                    val subscribe = searchQuerySubject
                        .debounce(SEARCH_DELAY_MS, TimeUnit.MILLISECONDS, schedulers.computation())
                        .distinctUntilChanged()
                        .filter { query: String -> query.isNotEmpty() }
                        .switchMap { query: String -> contentRepository.search(query) }
                        .observeOn(schedulers.main())
                        .subscribe(
                            { searchResults.value = Resource.Success(it) },
                            { error: Throwable -> searchResults.value = Resource.Error(error) }
                        )

                    // Ended pipelines also stay in disposables until onCleared clears them.
                    disposables.add(subscribe)
                }
                // Trimming makes "abc " and "abc" one query for distinctUntilChanged, and the
                // filter drops a query made only of spaces.
                searchQuerySubject.onNext(queryString.trim())
            }
        }
    }

    fun trackSearchResults(searchResults: String) {
        val searchMapping =
            configStorage.getAnalyticsMapping()?.eventTracking?.searchTracking?.searchResults ?: return
        // Example: with searchQuery "news" and searchResults "12", each ${searchTerm} becomes news
        // and each ${searchResult} becomes 12, and the text is then parsed back into a map.
        val param = QueryParams.joinQueryMap(searchMapping)
            .replace(SEARCH_TERM_MARKER, searchQuery)
            .replace(SEARCH_RESULTS_NO_MARKER, searchResults)

        // Nothing is tracked when the raw mapping has no data.event.name entry.
        val event = searchMapping[TRACK_EVENT_NAME] ?: return
        analyticsManager.trackAction(event, QueryParams.parseQueryMap(param))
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
        private const val SEARCH_DELAY_MS = 500L
        private const val SEARCH_STATE_BUNDLE_KEY = "search-query-bundle-key"
        private const val SEARCH_TERM_MARKER = "\${searchTerm}"
        private const val SEARCH_RESULTS_NO_MARKER = "\${searchResult}"
        private const val TRACK_EVENT_NAME = "data.event.name"
    }
}
