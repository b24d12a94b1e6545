/*
 * Shows the watchlist carousel page by giving CarouselPageFragment the rows, click callbacks,
 * search flag and categories it asks for. The WatchlistViewModel is created lazily and registered
 * with the base class on its first read. onCreate must inject before that first read, because the
 * lazy lookup needs watchlistVMFactory. onViewCreated then sets the screen name and tracks the
 * screen from the view model's analytics mapping.
 */
package playback4

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content
import app.carousel.BaseHomeViewModel
import app.carousel.CarouselPageFragment
import app.ui2.Result2
import app.ui2.toScreenData
import analytics.AnalyticsScreen
import app.ui.home.Navigable
import app.ui.home.NavigationItem
import app.ui2.ViewModelFactory
import app.navigation.Navigation
import navigator.ContentNavigator
import javax.inject.Inject

class WatchlistFragment : CarouselPageFragment(R.layout.fragment_watchlist) {

    @Inject
    lateinit var watchlistVMFactory: ViewModelFactory<WatchlistViewModel>

    @Inject
    lateinit var navigation: Navigation

    /**
     * The first read of watchlistVM also registers it with the base class through attachViewModel.
     */
    private val watchlistVM by lazy {
        ViewModelProvider(this, watchlistVMFactory).get(WatchlistViewModel::class.java).also {
            attachViewModel(it)
        }
    }

    private val watchlistData: LiveData<Result2<List<Any>>> by lazy {
        watchlistVM.contentLiveData
    }

    /**
     * Null content is ignored. Otherwise focus moves to the content before navigation, and
     * navigation happens only when the injected Navigation is a ContentNavigator.
     */
    private val onContentClick: (Content?) -> Unit = { content ->
        if (content != null) {
            focusContent(content)
            (navigation as? ContentNavigator)?.handleContentClick(content)
        }
    }

    private val onNavItemClick: (NavigationItem) -> Unit = { navigationItemType ->
        (activity as? Navigable)?.bindNavItem(navigationItemType, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before watchlistVM is read, so the lazy view
        // model finds its factory set.
        App.getInstance().component.inject(this)
        super.onCreate(savedInstanceState)
        watchlistVM.triggerRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty screen name when any link of the analytics mapping chain is null.
        screenName = watchlistVM.getAnalyticsMapping()?.screenTracking?.content?.watchlist?.dataScreenName
            ?: ""

        adobeAnalyticsManager.trackScreen(
            watchlistVM.getAnalyticsMapping()?.screenTracking?.content?.watchlist?.toScreenData()
                ?: AnalyticsScreen.EMPTY
        )
    }

    override val viewModel: BaseHomeViewModel get() = watchlistVM

    override val contentCallback: (Content) -> Unit get() = onContentClick

    /**
     * False when the hosting activity is not a Navigable.
     */
    override val isSearchAvailable: Boolean get() {
        return (activity as? Navigable)?.isSearchEnabled() ?: false
    }

    /**
     * Empty when the fragment has no context; otherwise it holds only the localized watchlist
     * title.
     */
    override val categories: List<String> get() = listOfNotNull(context?.getString(NavigationItem.WATCHLIST.title))

    override val rowsLiveData: LiveData<Result2<List<Any>>> get() = watchlistData

    override val searchCallback: (NavigationItem) -> Unit get() = onNavItemClick
}
