/*
 * Shows a carousel page listing the content of one selected genre, with rows taken from the view
 * model's genreList. The selected genre lives in the view model's selectedGenre LiveData and is
 * read by type, categories and the tile click handler. It is seeded from the "SELECTED_GENRE"
 * argument when the view is created. Tile clicks either open a sub-genre page or replace the
 * selected genre and navigate back. Injection must run in onCreate before the lazy view model is
 * first read, because building it needs vmFactory.
 */
package app.genre

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.analytics.screen.ScreenData
import au.com.velsarex.network.model.home.Content
import analytics.AnalyticsScreen
import app.carousel.CarouselPageFragment
import app.ui2.Result2
import app.ui2.ViewModelFactory
import app.ui2.toScreenData
import navigator.ContentNavigator
import app.model.CategoryType
import app.model.ClickThroughType
import javax.inject.Inject
import app.navigation.Navigation
import callbacks.BackNavigator

class GenreFragment : CarouselPageFragment(R.layout.fragment_genre) {
    companion object {
        const val UNSET = 0
    }

    @Inject
    lateinit var vmFactory: ViewModelFactory<GenreViewModel>

    @Inject
    lateinit var navigation: Navigation

    /**
     * Built on first access, which fails if vmFactory is not yet injected; attachViewModel runs
     * once, on that first access.
     */
    override val viewModel: GenreViewModel by lazy {
        ViewModelProvider(this, vmFactory).get(GenreViewModel::class.java)
            .also { attachViewModel(it) }
    }

    private val itemsLiveData by lazy { viewModel.genreList }
    override val rowsLiveData: LiveData<Result2<List<Any>>> get() {
        // Only the type is cast; the items are not converted.
        return itemsLiveData as LiveData<Result2<List<Any>>>
    }

    private val onContentSelected = { content: Content? ->
        content?.let {
            // Only STANDARD items get focus, but every non-null item is still passed to
            // handleContentClick when navigation is a ContentNavigator.
            if (it.categoryType == CategoryType.STANDARD) {
                focusContent(it)
            }
            (navigation as? ContentNavigator)?.handleContentClick(it)
        }
        Unit
    }

    override val contentCallback: (Content) -> Unit get() {
        return onContentSelected
    }

    override val type: ClickThroughType get() {
        // Falls back to UNKNOWN when no genre is selected or its click-through has no type.
        return viewModel.selectedGenre.value?.contentData?.clickThrough?.type
            ?: ClickThroughType.UNKNOWN
    }

    /**
     * A tile with a non-blank subgenre opens its sub-genre page; otherwise it becomes the new
     * selected genre and the fragment navigates back.
     */
    private val onContentClick = { content: Content? ->
        val genre = viewModel.selectedGenre.value?.contentData?.clickThrough?.genre.orEmpty()
        val contentType =
            viewModel.selectedGenre.value?.contentData?.clickThrough?.type?.value.orEmpty()

        val subgenre = content?.contentData?.clickThrough?.subgenre.orEmpty()
        if (subgenre.isNotBlank()) {
            // The sub-genre page receives the current genre and type value, which are empty
            // strings when unset, plus the tapped tile.
            content?.let {
                (navigation as? ContentNavigator)?.showGenreContent(genre, contentType, it)
            }
        } else {
            // Clear the remembered row position before switching genre
            carouselFragment?.rowState?.selectedPosition = -1
            // A null tile keeps the current selection but still navigates back.
            content?.let { viewModel.selectedGenre.value = content }
            (navigation as? BackNavigator)?.navigateBack()
        }

        Unit
    }

    override val tileCallback: (Content) -> Unit get() {
        return onContentClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the injected fields are set before creation
        // continues.
        App.getInstance().component.inject(this)
        super.onCreate(savedInstanceState)
        trackingEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Seeds only when empty, so a genre picked by a tile click and kept in the view model is
        // not overwritten.
        if (viewModel.selectedGenre.value == null) {
            viewModel.selectedGenre.value =
                requireArguments().getParcelable("SELECTED_GENRE")
        }
        // Analytics use the argument genre, not any later selection.
        val selectedGenre = requireArguments().getParcelable<Content>("SELECTED_GENRE")
        val screenTrackingAnalyticsMapping = viewModel.getAnalyticsMapping()?.screenTracking
        val contentScreen = screenTrackingAnalyticsMapping?.content
        val type = selectedGenre?.contentData?.clickThrough?.type
        val genre = selectedGenre?.contentData?.clickThrough?.genre.orEmpty()

        // Any other type gets an empty ScreenData; a missing mapping gives null.
        val screenData = when (type) {
            ClickThroughType.SHOWS_GENRE -> {
                contentScreen?.showsGenre
            }
            ClickThroughType.MOVIES_GENRE -> {
                contentScreen?.moviesGenre
            }
            ClickThroughType.KIDS_GENRE -> {
                contentScreen?.kidsGenre
            }
            else -> ScreenData()
        }

        // For example, "shows:${clickthrough.genre}" with genre "drama" becomes "shows:drama".
        // Null screen data gives an empty name.
        this.screenName = screenData?.dataScreenName.orEmpty().replace(
            "\${clickthrough.genre}", genre
        )

        val analyticsScreen = screenData?.toScreenData(this.screenName)
        // Falls back to AnalyticsScreen.EMPTY when there is no screen data.
        adobeAnalyticsManager.trackScreen(analyticsScreen ?: AnalyticsScreen.EMPTY)
    }

    override val categories: List<String> get() {
        val categoryText = viewModel.selectedGenre.value?.contentData?.contentDisplay?.title?.value

        // Gives a one-item list holding the selected genre's title, or an empty list when any link
        // in the chain is null.
        return listOfNotNull(categoryText)
    }
}
