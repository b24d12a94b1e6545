/*
 * Shows the home carousel page and drives its surprise-me flow. Rows come from
 * HomeViewModel.liveContent. A tile click either opens content through the navigator or, if the
 * tile carries a surprise-me link, stores that link in the view model. The surprise-me content
 * observed in onCreate is either opened with an analytics event or answered with an error dialog
 * whose actions refresh home or clear the pick.
 */
package home

import android.os.Build
import android.os.Bundle
import android.view.View
import analytics.AnalyticsScreen
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.carousel.CarouselPageFragment
import app.carousel.StoredTokenProvider
import app.ui2.RxLiveData
import app.navigation.MainNavigator
import app.ui.home.Navigable
import app.ui.home.NavigationItem
import app.ui2.Result2
import app.ui2.ViewModelFactory
import app.ui2.toScreenData
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content
import javax.inject.Inject
import timber.log.Timber

class HomeFragment : CarouselPageFragment(R.layout.fragment_home) {

    override val rowsLiveData: LiveData<Result2<List<Any>>> by lazy {
        viewModel.liveContent
    }

    @Inject
    lateinit var homeVMFactory: ViewModelFactory<HomeViewModel>

    @Inject
    lateinit var navigator: MainNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because the lazy viewModel reads homeVMFactory, and the viewModel
        // is first touched a few lines below.
        App.getComponent().inject(this)
        super.onCreate(savedInstanceState)

        adobeAnalyticsManager.trackScreen(
            viewModel.getAnalyticsMapping()?.screenTracking?.content?.home?.toScreenData()
                ?: AnalyticsScreen.EMPTY
        )

        // Observed with the fragment itself as owner, so picks are handled for the fragment's
        // whole life, not just while its view exists.
        viewModel.surpriseMeContentLiveData.observe(this, contentObserver)

        viewModel.triggerRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screenName = viewModel.getAnalyticsMapping()?.screenTracking?.content?.home?.dataScreenName ?: ""

        // The up-next loading state is watched only from Android 8.0 (API 26) and only when the
        // session metadata enables it; a null sessionStore or metadataManager counts as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (viewModel.sessionStore?.metadataManager?.chromecastUpNextEnabled == true) {
                viewModel.surpriseMeAllLiveData.observe(viewLifecycleOwner, loadingObserver)
            }
        }

        // The home-screen channel publishes the server's panel when the metadata enables it.
        if (viewModel.contentRepository.metadataManager.recommendationChannelEnabled) {
            @Suppress("UNCHECKED_CAST")
            (RxLiveData.create(true, StoredTokenProvider(viewModel.contentRepository)) as LiveData<Result2<*>>)
                .observe(viewLifecycleOwner, ChannelUpdater())
        }
    }

    /**
     * Observer for the surprise me loading state.
     */
    private val loadingObserver = Observer<Result2<Any?>> {
        Timber.d("Observing loadingObserver")
    }

    /**
     * Observer for the surprise me content.
     */
    private val contentObserver = Observer<Result2<Any?>> {
        when (it) {
            is Result2.Success -> {
                // The content type becomes the event label with spaces and hyphens turned into
                // underscores, so "tv show-x" becomes "tv_show_x"; missing content gives an empty
                // label.
                UiSendAnalyticsUtils.sendUpNextEvent(
                    AutoPlayActions.SURPRISE_ME_PRESSED,
                    ((it.getValue() as? Content)?.contentData?.type ?: "").replace(" ", "_").replace("-", "_"),
                    adobeAnalyticsManager,
                    "navigation"
                )
                // The picked content opens as a tile's click would open it.
                navigator.handleContentClick(it.getValue() as? Content)
            }
            is Result2.Error -> {
                // On error offer to reload home or to leave the up next flow
                SurpriseMeErrorDialog(
                    requireContext(), it.error.message, it.error,
                    {
                        reloadHome()
                    },
                    {
                        onExitUpNextFlow()
                    })
            }
            else -> {
            }
        }
    }

    /** Loads the home rows again. */
    private fun reloadHome() = viewModel.triggerRefresh()

    /** Leaves the up next flow: the surprise-me pick is dropped. */
    private fun onExitUpNextFlow() {
        viewModel.surpriseMeData.value = null
    }

    /**
     * A tile with a non-empty surprise-me link only stores that link in surpriseMeData and skips
     * tracking and navigation; other tiles are tracked and then opened, and a null content does
     * nothing.
     */
    private val contentClickHandler = { content: Content? ->
        if (content != null) {
            if (!content.links?.surpriseMe.isNullOrEmpty()) {
                val surpriseMeUrl = content.links?.surpriseMe ?: ""
                viewModel.surpriseMeData.value = surpriseMeUrl
            } else {
                trackContentSelected(content)
                navigator.handleContentClick(content)
            }
        }
    }

    private val navigationHandler: (NavigationItem) -> Unit = { item ->
        (activity as? Navigable)?.bindNavItem(item, true)
    }

    /**
     * False when the activity is not Navigable.
     */
    override val isSearchAvailable get() = (activity as? Navigable)?.isSearchEnabled() == true

    /**
     * Empty when the fragment has no context, otherwise the single home title.
     */
    override val categories: List<String> get() = listOfNotNull(context?.getString(NavigationItem.HOME.title))

    /**
     * Scoped to this fragment; attachViewModel runs once, when the first read creates the view
     * model.
     */
    override val viewModel: HomeViewModel by lazy {
        ViewModelProvider(this, homeVMFactory).get(HomeViewModel::class.java).also {
            attachViewModel(it)
        }
    }

    override val contentCallback: (Content) -> Unit get() = contentClickHandler

    override val searchCallback get() = navigationHandler

}
