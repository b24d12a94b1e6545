/*
 * Shows the kids carousel page: injected dependencies feed a lazily created KidsViewModel whose
 * content LiveData supplies the rows. Tile taps navigate through a ContentNavigator. Content taps
 * either post a surprise-me link into the view model or focus the item and navigate. In onCreate
 * the fragment injects itself, registers a kind 0 KidsObserver on surpriseMeAllLiveData, then
 * triggers a refresh. Each non-empty list that arrives makes the observer open its first item.
 */
package app.kids

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsScreen
import app.carousel.CarouselPageFragment
import navigator.ContentNavigator
import app.ui.home.Navigable
import app.ui.home.NavigationItem
import app.navigation.Navigation
import app.ui2.ViewModelFactory
import app.ui2.toScreenData
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content
import javax.inject.Inject

/**
 * Fragment for displaying kid's content.
 */
class KidsFragment : CarouselPageFragment(R.layout.fragment_kids) {
    @Inject
    lateinit var kidsVMFactory: ViewModelFactory<KidsViewModel>
    @Inject
    lateinit var navigation: Navigation

    /**
     * Runs once, on the first access of viewModel. It reads kidsVMFactory, so injection must
     * already have happened, and it calls attachViewModel only that once.
     */
    private val viewModelLazy = lazy {
        val kidsViewModel = ViewModelProvider(this, kidsVMFactory).get(KidsViewModel::class.java)
        attachViewModel(kidsViewModel)
        kidsViewModel
    }
    override val viewModel: KidsViewModel by viewModelLazy

    override val categories: List<String>
        get() = listOfNotNull(
            context?.getString(NavigationItem.KIDS.title)
        )

    private val stateSourceLazy = lazy {
        viewModel.content
    }
    /**
     * The first read of rowsLiveData also creates the view model through viewModel.
     */
    override val rowsLiveData by stateSourceLazy

    /**
     * Tile clicks open a page only when the injected navigation is a ContentNavigator.
     */
    override val tileCallback: ((Content?) -> Unit) = { content ->
        if (content != null) {
            (navigation as? ContentNavigator)?.handleContentClick(content)
        }
    }

    override val searchCallback: ((NavigationItem) -> Unit) = { option ->
        (activity as? Navigable)?.bindNavItem(option, true)
    }

    private val contentHandler: ((Content?) -> Unit) = { content ->
        if (content != null) {
            // A non-empty surpriseMe link takes priority over normal navigation. The empty-string
            // fallback is never reached, because the link was just checked to be non-empty.
            if (content.links?.surpriseMe.isNullOrEmpty().not()) {
                viewModel.surpriseMeData.value = content.links?.surpriseMe ?: ""
            } else {
                focusContent(content)
                (navigation as? ContentNavigator)?.handleContentClick(content)
            }
        }
    }

    override val contentCallback: ((Content?) -> Unit)
        get() = contentHandler

    private val observer: KidsObserver = KidsObserver(0, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit fields are set before anything can
        // reach viewModel.
        App.getInstance().component.inject(this)
        super.onCreate(savedInstanceState)
        viewModel.surpriseMeAllLiveData.observe(this, observer)
        // The refresh runs after observe so the first emitted result reaches the observer.
        viewModel.triggerRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If any step of the analytics mapping is null, screenName becomes empty and the screen is
        // tracked as AnalyticsScreen.EMPTY.
        screenName = viewModel.getAnalyticsMapping()?.screenTracking?.content?.kids?.dataScreenName ?: ""
        adobeAnalyticsManager.trackScreen(viewModel.getAnalyticsMapping()?.screenTracking?.content?.kids?.toScreenData() ?: AnalyticsScreen.EMPTY)
    }

    override val isSearchAvailable: Boolean get() {
        return (activity as? Navigable)?.isSearchEnabled() ?: false
    }
}
