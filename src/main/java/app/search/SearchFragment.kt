/*
 * Runs a search page on top of a carousel page: each text change in the search bar reposts a
 * SearchTextRunnable, which updates the query model and starts viewModel.search with
 * searchResultHandler. That handler rewrites the bar's header, description and error texts from
 * the result and tracks a result count once per new query. Content clicks are tracked or focused
 * first, then navigated. Key and back handling keep focus in the text field and reopen the hidden
 * bar. searchPageVMFactory is lateinit and must be set before viewModel is first read; onCreate
 * runs the component injection first.
 */
package app.search

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsScreen as ScreenEvent
import app.carousel.CarouselPageFragment
import input.isDirectionalKey
import app.ui.home.NavigationItem
import app.ui.home.Navigable as SearchHost
import app.carousel.CarouselPage as CategoryProvider
import app.navigation.Navigation
import retrofit2.HttpException as HttpStatusException
import navigator.ContentNavigator as AppNavigation
import app.ui2.toScreenData
import app.ui2.QueryParams
import app.ui2.Result2
import app.ui2.StringResources
import app.ui2.TextStyles
import app.ui2.ViewModelFactory
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content

class SearchFragment : CarouselPageFragment(R.layout.fragment_search), CategoryProvider {
    /**
     * The lazy initializer builds the view model through searchPageVMFactory and calls
     * attachViewModel only once, on first access.
     */
    public override val viewModel: SearchViewModel by lazy {
        val vm = ViewModelProvider(this, searchPageVMFactory).get(SearchViewModel::class.java)
        attachViewModel(vm)
        vm
    }
    private val searchResults by lazy { viewModel.carouselsLiveData }
    /**
     * Kind 0 selects the search-text branch. Text changes remove and repost this same instance, so
     * at most one run is pending.
     */
    val textChangeRunnable = SearchTextRunnable(this, 0)
    /**
     * Loading results are ignored. Any result that arrives while the query is empty just resets
     * the bar.
     */
    val searchResultHandler: (Result2<*>) -> Unit = { result ->
        if (result !== Result2.Loading) {
            when (result) {
                is Result2.Success<*> -> {
                    if (searchQueryModel.searchQuery.isNotEmpty()) {
                        // When the lookup yields null, contents becomes an empty list, so the
                        // tracked count is "0".
                        val category = TextStyles.getOrNull(0, result.data as List<*>) as CarouselCategory?
                        val contents = category?.contents ?: emptyList()
                        val barrelBinding = searchEntryBarrel.binding
                        barrelBinding.searchErrorMessage.visibility = View.GONE
                        barrelBinding.searchEditText.visibility = View.VISIBLE
                        barrelBinding.headerText.text = StringResources.getString(R.string.search_page_header_text)
                        barrelBinding.descriptionText.text = StringResources.getString(R.string.search_page_description_text)
                        // Tracking happens only for a query not seen before. If results for "ab"
                        // are delivered twice, only the first delivery tracks.
                        if (lastSearchQuery != searchQueryModel.searchQuery) {
                            searchQueryModel.trackSearchResults(contents.size.toString())
                        }
                    } else {
                        searchEntryBarrel.reset()
                    }

                    // This must follow the comparison above; assigning it earlier would suppress
                    // all result tracking.
                    lastSearchQuery = searchQueryModel.searchQuery
                }
                is Result2.Error -> {
                    if (searchQueryModel.searchQuery.isNotEmpty()) {
                        if (lastSearchQuery != searchQueryModel.searchQuery) {
                            searchQueryModel.trackSearchResults("no-results")
                        }
                        // A 404 counts as "no results" and keeps the normal header. Any other
                        // error, including a non-HTTP one that yields -1, hides the edit field and
                        // shows the service-down texts.
                        if (((result.error as? HttpStatusException)?.code() ?: -1) == 404) {
                            val barrelBinding = searchEntryBarrel.binding
                            barrelBinding.searchErrorMessage.visibility = View.VISIBLE
                            barrelBinding.headerText.text = StringResources.getString(R.string.search_page_header_text)
                            barrelBinding.descriptionText.text = StringResources.getString(R.string.search_page_description_text)
                            barrelBinding.searchErrorMessage.text = StringResources.getString(R.string.search_page_no_results_text)
                        } else {
                            val barrelBinding = searchEntryBarrel.binding
                            barrelBinding.searchEditText.visibility = View.GONE
                            barrelBinding.searchErrorMessage.visibility = View.VISIBLE
                            barrelBinding.headerText.text = StringResources.getString(R.string.search_page_down_title_text)
                            barrelBinding.descriptionText.text = StringResources.getString(R.string.search_page_down_description_text)
                            barrelBinding.searchErrorMessage.text = StringResources.getString(R.string.search_page_error_message_text)
                        }
                    } else {
                        searchEntryBarrel.reset()
                    }
                    lastSearchQuery = searchQueryModel.searchQuery
                }
                else -> {}
            }
        }
    }
    /**
     * While search results are shown a click is tracked before navigating; otherwise
     * focusContent tracks it first. Navigation through AppNavigation happens in both cases.
     */
    val contentClickHandler: (Content?) -> Unit = { content ->
        if (content != null) {
            // While results are shown, placeholders in the joined query string are filled with the
            // tile title, type and posX. A missing title or type becomes an empty string.
            if (viewModel.isShowingSearchResults()) {
                val queryModel = searchQueryModel
                val clickParams = queryModel.getAnalyticsMapping()?.eventTracking?.searchTracking?.searchResultClick
                if (clickParams != null) {
                    val query = QueryParams.joinQueryMap(clickParams)
                        .replace("\${searchTileLabel}", content.contentData?.clickThrough?.title ?: "")
                        .replace("\${searchTileType}", content.contentData?.type ?: "")
                        .replace("\${searchPosition}", content.posX.toString())
                    val eventName = clickParams["data.event.name"]
                    // Without an event name nothing is tracked, but navigation below still runs.
                    if (eventName != null) {
                        queryModel.analyticsManager.trackAction(eventName, QueryParams.parseQueryMap(query))
                    }
                }
            }
            else {
                focusContent(content)
            }
            (navigation as AppNavigation).handleContentClick(content)
        }
    }
    lateinit var navigation: Navigation
    val searchQueryModel
        get() = viewModel.globalSearchVM
    val searchEditText2
        get() = searchEntryBarrel.searchEditText

    lateinit var searchPageVMFactory: ViewModelFactory<SearchViewModel>

    override val contentCallback: (Content) -> Unit
        get() = contentClickHandler

    /**
     * This is false when the activity is not a SearchHost.
     */
    override val isSearchAvailable
        get() = (activity as? SearchHost)?.isSearchEnabled() ?: false

    override val hasNavigableContent
        get() = (if (searchEditText2.hasFocus()) true else super.hasNavigableContent)

    /**
     * Holds one label, or an empty list once the fragment is detached and context is null.
     */
    override val categories
        get() = listOfNotNull(context?.getString(NavigationItem.SEARCH.title))

    override val rowsLiveData
        get() = searchResults

    fun showSearchKeyboard() {
        searchEntryBarrel.visibility = View.VISIBLE
        // The keyboard is requested only if focus was actually gained. A throwaway View stands in
        // when the activity has no current focus.
        if (searchEditText2.requestFocus()) {
            val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.showSoftInput(activity?.currentFocus ?: View(requireContext()), InputMethodManager.SHOW_IMPLICIT)
            binding.carouselPageBackgroundView.resetTiles()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields exist before any lifecycle work
        // reads them.
        App.getInstance().component.inject(this)
        return super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchEntryBarrel.setupSearchEditTextCallbacks(
            textChangedListener = {
                // Restart the delayed query update after each text change
                removeCallbacks(textChangeRunnable)
                post(textChangeRunnable)
            },
            onFocusChanged = { hasFocus ->
                if (hasFocus) {
                    // The flag is set in handleKeyEvent, so a directional key pressed while the
                    // bar was hidden opens the keyboard here.
                    if (keyboardPending) {
                        showSearchKeyboard()
                    }
                    val searchFocusParams = viewModel.getAnalyticsMapping()?.eventTracking?.searchTracking?.searchClick
                    if (searchFocusParams != null) {
                        // The screen name falls back to an empty string, and the source is always
                        // "top-nav".
                        val searchScreen = viewModel.getAnalyticsMapping()?.screenTracking?.content?.search?.dataScreenName ?: ""
                        val query = QueryParams.joinQueryMap(searchFocusParams)
                            .replace("\${searchScreen}", searchScreen)
                            .replace("\${searchSource}", "top-nav")
                        val eventName = searchFocusParams["data.event.name"]
                        if (eventName != null) {
                            adobeAnalyticsManager.trackAction(eventName, QueryParams.parseQueryMap(query))
                        }
                    }
                }
            },
            onEditorAction = { actionId ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The IME search action runs the update at once instead of waiting for the
                    // posted run. Because the runnable compares queries, a repeat run is a no-op.
                    textChangeRunnable.run()
                    true
                } else {
                    false
                }
            }
        )
        // Making the carousel view unfocusable leaves key focus with this page's own views.
        carouselFragment?.view?.isFocusable = false
        // An empty query means no results should be observed from an earlier search.
        if (searchQueryModel.searchQuery.isEmpty()) {
            viewModel.removeObservers(this)
        }
        val screenData = viewModel.getAnalyticsMapping()?.screenTracking?.content?.search
        screenName = screenData?.dataScreenName ?: ""
        adobeAnalyticsManager.trackScreen(screenData?.toScreenData() ?: ScreenEvent.EMPTY)
    }

    override fun handleKeyEvent(keyEvent: KeyEvent): Boolean {
        // This is recomputed on every key. For example, DPAD_DOWN with the bar INVISIBLE sets it
        // true, and any key while the bar is visible clears it.
        keyboardPending = keyEvent.isDirectionalKey && searchEntryBarrel.visibility == View.INVISIBLE
        if (searchEditText2.isFocused) {
            // Swallow left/right presses at the edges of the text so focus stays in the field
            val atTextEdge = if (searchEditText2.selectionStart == 0 && keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                true
            } else {
                val selectionEnd = searchEditText2.selectionEnd
                val text = searchEditText2.text
                // A null text never counts as the right edge, so the key falls through to the
                // superclass.
                text != null && selectionEnd == text.length && keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            }
            if (atTextEdge) {
                return true
            }
        }
        return super.handleKeyEvent(keyEvent)
    }

    override fun onBackPressed(): Boolean {
        val visibility = searchEntryBarrel.visibility
        var handled = false
        // Back is consumed only when the bar is hidden: the carousel jumps to position 0 and the
        // search opens again. Otherwise false lets the host handle back.
        if (visibility == View.INVISIBLE) {
            carouselFragment?.setSelectedPosition(0, true)
            showSearchKeyboard()
            handled = true
        }
        return handled
    }

    companion object {
        // Set by key handling while the search bar is hidden; the keyboard opens on the next focus gain
        var keyboardPending = false
        /**
         * These live in the companion, so they are shared by every instance and outlast a
         * recreated fragment.
         */
        var lastSearchQuery = ""
    }

}
