/*
 * Shows one details page driven by HomeViewModel. onCreate injects the dependencies, then pushes
 * the click-through from the fragment arguments into the view model's clickThroughTrigger, but
 * only when the trigger is still empty. onViewCreated observes contentResult for the lifetime of
 * the view through an ObserverDispatcher. The carousel base class draws its rows from
 * rowsLiveData, which is that same contentResult, and content clicks go to the main navigator.
 * newInstance stores the click-through and title in the arguments, and clickThrough and title read
 * them back on each access.
 */
package app.details

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.auth2.ObserverDispatcher
import app.carousel.CarouselPageFragment
import app.model.ClickThroughType
import app.navigation.MainNavigator
import app.ui2.Result2
import app.ui2.ViewModelFactory
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.ClickThrough
import au.com.velsarex.network.model.home.Content
import javax.inject.Inject

/**
 * The details page of a show (its seasons and the chosen season's episodes), an asset or a
 * collection, loaded from the server for the click-through it is opened with. Its rows, buttons
 * (play or resume, watchlist) and tiles work as on the other carousel pages.
 */
class ContentDetailsFragment : CarouselPageFragment(R.layout.fragment_content_details) {

    @Inject
    lateinit var detailsVMFactory: ViewModelFactory<HomeViewModel>

    @Inject
    lateinit var navigation: MainNavigator

    /**
     * Created on first use, so injection in onCreate must run before anything reads it. The view
     * model is scoped to this fragment and is handed to the base class once, through
     * attachViewModel.
     */
    public override val viewModel: HomeViewModel by lazy {
        ViewModelProvider(this, detailsVMFactory).get(HomeViewModel::class.java).also {
            attachViewModel(it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override val rowsLiveData: LiveData<Result2<List<Any>>> by lazy {
        // The cast only widens the element type for the base class; both properties refer to the
        // same LiveData object.
        viewModel.contentResult as LiveData<Result2<List<Any>>>
    }

    /**
     * Read from the arguments on every access. It is null when the bundle has no click-through,
     * which makes type UNKNOWN.
     */
    val clickThrough: ClickThrough? get() = requireArguments().getParcelable(ARG_CLICK_THROUGH)

    val title: String get() = requireArguments().getString(ARG_TITLE).orEmpty()

    /** The label of the season on show, so that only a change of season plays its episode. */
    var tagLabel = ""

    var showCrumb = false

    override val type: ClickThroughType get() = clickThrough?.type ?: ClickThroughType.UNKNOWN

    override val categories: List<String> get() = listOf(title)

    override val contentCallback: (Content) -> Unit get() = { navigation.handleContentClick(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before the first read of viewModel, whose lazy
        // setup needs detailsVMFactory.
        App.getInstance().component.inject(this)
        super.onCreate(savedInstanceState)
        // The view model outlives a recreation, and keeps the page it loaded.
        if (viewModel.clickThroughTrigger.value == null) {
            // A missing click-through leaves the trigger unset, so nothing is loaded for this
            // page.
            clickThrough?.let { viewModel.clickThroughTrigger.value = it }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so observing ends with each view and starts again for the
        // next view, with kind 1 of ObserverDispatcher receiving every result.
        viewModel.contentResult.observe(viewLifecycleOwner, ObserverDispatcher(this, 1))
    }

    companion object {
        private const val ARG_CLICK_THROUGH = "arg_click_through"
        private const val ARG_TITLE = "arg_title"

        /**
         * The click-through and title go into the arguments, so they are still there when the
         * system recreates the fragment.
         */
        fun newInstance(clickThrough: ClickThrough, title: String) = ContentDetailsFragment().apply {
            arguments = bundleOf(ARG_CLICK_THROUGH to clickThrough, ARG_TITLE to title)
        }
    }
}
