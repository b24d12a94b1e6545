/*
 * Carousel page for movies, or for another landing page passed as page. It injects its
 * dependencies and lazily gets a MovieViewModel tagged with the lowercase page name. The base
 * fragment receives the view model's content stream, a category title, and callbacks for content,
 * tiles and search. Content with a surprise-me link goes to the view model, and the content it
 * resolves comes back through contentObserver to open like a tile click. Other content is focused
 * and opened directly. Once the view exists, the page's screen is reported to analytics.
 */
package app.movie

import analytics.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.carousel.CarouselPageFragment
import app.ui.home.Navigable
import app.ui.home.NavigationItem
import app.ui2.Result2
import app.ui2.ViewModelFactory
import app.ui2.toScreenData
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content
import navigator.ContentNavigator
import javax.inject.Inject
import app.navigation.Navigation

open class MovieFragment(private val page: NavigationItem = NavigationItem.MOVIES) : CarouselPageFragment(R.layout.fragment_movie) {

    @Inject
    lateinit var movieVMFactory: ViewModelFactory<MovieViewModel>

    @Inject
    lateinit var navigation: Navigation

    /**
     * Lazy, so the factory is used only after onCreate has injected it; attachViewModel runs once,
     * on first access.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, movieVMFactory).get(MovieViewModel::class.java)
            .apply {
                this.page = this@MovieFragment.page.name.lowercase()
                attachViewModel(this)
            }
    }

    private val onContentSelected: (Content?) -> Unit = {
        if (it != null) {
            // A missing or empty surprise-me link means ordinary content. A non-empty link is
            // stored on the view model, and nothing opens yet.
            if (it.links?.surpriseMe.isNullOrEmpty()) {
                focusContent(it)
                (navigation as? ContentNavigator)?.handleContentClick(it)
            } else {
                viewModel.surpriseMeData.value = it.links?.surpriseMe.orEmpty()
            }
        }

    }
    /**
     * Null content is ignored; the click-through is opened (played when it is a video) only when
     * navigation also implements ContentNavigator.
     */
    private val onPlayItem: (Content?) -> Unit = { content ->
        content?.let { (navigation as? ContentNavigator)?.handleContentClick(content) }
    }

    /**
     * Shows the given navigation item, but only when the host activity implements Navigable.
     */
    private val onSecondaryAction: (NavigationItem) -> Unit = {
        (activity as? Navigable)?.bindNavItem(it, visible = true)
    }

    override val categories: List<String>
        get() = listOfNotNull(context?.getString(page.title))

    override val rowsLiveData: LiveData<Result2<List<Any>>> by lazy { viewModel.contentLiveData }
    override val contentCallback: (Content?) -> Unit
        get() = onContentSelected

    override val tileCallback: (Content?) -> Unit
        get() = onPlayItem

    override val searchCallback: (NavigationItem) -> Unit
        get() = onSecondaryAction

    /**
     * The content the surprise-me link gave is opened as a tile's click-through; a missing one
     * opens nothing.
     */
    private val contentObserver = Observer<Result2<Content>> {
        val content = it.getValue()
        if (content != null) {
            (navigation as? ContentNavigator)?.handleContentClick(content)
        }
    }

    override val isSearchAvailable: Boolean
        get() = (activity as? Navigable)?.isSearchEnabled() ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first, because the viewModel access below creates the view model
        // with movieVMFactory.
        App.getInstance().component.inject(this)
        super.onCreate(savedInstanceState)

        // Observers
        with(viewModel) {
            surpriseMeContentLiveData.observe(this@MovieFragment, contentObserver)
        }
        // Asks for a page load every time the fragment is created.
        viewModel.triggerRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to an empty name when no analytics mapping covers this page.
        screenName =
            pageScreen?.dataScreenName.orEmpty()

        adobeAnalyticsManager.trackScreen(pageScreen?.toScreenData() ?: AnalyticsScreen.EMPTY)
    }

    override val viewModel: MovieViewModel by viewModelLazy

    private val pageScreen
        get() = viewModel.getAnalyticsMapping()?.screenTracking?.content?.let {
            // SHOWS reads the shows tracking entry; every other page, MOVIES included, reads the
            // movies entry.
            if (page == NavigationItem.SHOWS) it.shows else it.movies
        }
}
