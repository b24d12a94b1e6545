/*
 * Sub-genre carousel page on top of CarouselPageFragment. Dependencies are injected before base
 * creation. The selected sub-genre is read from the arguments and seeded into GenreViewModel, and
 * an analytics screen named from the click-through type is tracked. The base class is given rows
 * from the view model's genre list, a content handler that goes through ContentNavigator, and a
 * tile handler. That handler swaps the selected sub-genre and navigates back.
 */
package app.genre2

import android.os.Bundle
import android.view.View
import analytics.AnalyticsScreen
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.carousel.CarouselPageFragment
import app.genre.GenreViewModel
import app.text.replaceTokens
import app.ui2.Result2
import app.ui2.ViewModelFactory
import app.ui2.toScreenData
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.analytics.screen.ScreenData
import au.com.velsarex.network.model.home.Content
import app.navigation.Navigation
import app.model.ClickThroughType
import callbacks.BackNavigator
import navigator.ContentNavigator
import javax.inject.Inject

class SubGenreFragment : CarouselPageFragment(R.layout.fragment_sub_genre) {
    /** Analytics */
    private var selectedSubGenre: Content? = null
    /**
     * Set from the arguments, and copied into the view model only while the view model's own value
     * is empty.
     */
    private var selectedGenreType: String? = null

    /** ViewModel Factory */
    @Inject
    internal lateinit var vmFactory: ViewModelFactory<GenreViewModel>

    /** Navigator */
    @Inject
    internal lateinit var navigation: Navigation

    /**
     * Created on first access, which is also when attachViewModel runs once. vmFactory must be
     * injected by then.
     */
    override val viewModel: GenreViewModel by lazy {
        ViewModelProvider(this, vmFactory)[GenreViewModel::class.java].also {
            attachViewModel(it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val contentsLiveData by lazy {
        // Unchecked cast that exposes genreList as the row result type the base class expects.
        viewModel.genreList as LiveData<Result2<List<Any>>>
    }

    /**
     * Requires the injected navigation to implement ContentNavigator, otherwise the cast throws on
     * the first click.
     */
    private val contentClickHandler = { content: Content -> (navigation as ContentNavigator).handleContentClick(content) }

    /**
     * A null tile or a blank subgenre does nothing. Otherwise the saved row is cleared to -1, so
     * the next rebuild selects the centred start, before the selection changes and navigation goes
     * back.
     */
    private val subGenreClickHandler = { content: Content? ->
        val subGenre = content?.contentData?.clickThrough?.subgenre ?: ""
        if (subGenre.isNotBlank()) {
            carouselFragment?.rowState?.selectedPosition = -1
            content?.let {
                selectedSubGenre = content
                viewModel.selectedGenre.value = content
            }
            (navigation as? BackNavigator)?.navigateBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before the base
        // class's creation logic.
        App.getInstance().component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override val categories: List<String> get() {
        // Empty when the selected sub-genre has no display title.
        return listOfNotNull(selectedSubGenre?.contentData?.contentDisplay?.title?.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read the selection passed in the arguments
        selectedSubGenre = requireArguments().getParcelable("SELECTED_SUB_GENRE")
        selectedGenreType = requireArguments().getString("SELECTED_GENRE_TYPE")
        // Seeds the selection only when the view model has none, so one set by a tile click
        // survives view recreation.
        if (viewModel.selectedGenre.value == null) {
            viewModel.selectedGenre.value = selectedSubGenre
        }
        viewModel.apply {
            if (selectedGenreName.isEmpty()) {
                selectedGenreName = requireArguments().getString("SELECTED_GENRE") ?: ""
            }
            if (selectedGenreType.isEmpty()) {
                selectedGenreType = this@SubGenreFragment.selectedGenreType ?: ""
            }
        }

        val selectedContent = selectedSubGenre
        val analyticsMapping = viewModel.getAnalyticsMapping()
        val screenTracking = analyticsMapping?.screenTracking
        val contentScreen = screenTracking?.content
        // Missing click-through fields become empty strings, so token replacement and the type
        // match below still work.
        val type = selectedContent?.contentData?.clickThrough?.type ?: ""
        val genre = selectedContent?.contentData?.clickThrough?.genre ?: ""
        val subGenre = selectedContent?.contentData?.clickThrough?.subgenre ?: ""

        // Types other than the three genre types get an empty ScreenData. A missing mapping for a
        // genre type gives null, which leaves screenName unchanged.
        val screenData = when (type) {
            ClickThroughType.SHOWS_GENRE -> {
                contentScreen?.showsSubgenre
            }
            ClickThroughType.MOVIES_GENRE -> {
                contentScreen?.moviesSubgenre
            }
            ClickThroughType.KIDS_GENRE -> {
                contentScreen?.kidsSubgenre
            }
            else -> {
                ScreenData()
            }
        }

        screenData?.let {
            // For example, "x:${clickthrough.genre}:${clickthrough.subgenre}" with genre "drama"
            // and subgenre "crime" becomes "x:drama:crime".
            screenName = screenData.dataScreenName.replaceTokens(
                "\${clickthrough.genre}" to genre,
                "\${clickthrough.subgenre}" to subGenre
            )
        }

        val screenEventData = screenData?.toScreenData(screenName)
        // A null screenData falls back to AnalyticsScreen.EMPTY, so a screen event is still
        // tracked.
        adobeAnalyticsManager.trackScreen(screenEventData ?: AnalyticsScreen.EMPTY)
    }

    override val type: ClickThroughType get() {
        // UNKNOWN when no sub-genre or click-through type is present.
        return selectedSubGenre?.contentData?.clickThrough?.type ?: ClickThroughType.UNKNOWN
    }

    override val contentCallback: (Content) -> Unit get() = contentClickHandler

    override val rowsLiveData: LiveData<Result2<List<Any>>> get() = contentsLiveData

    override val tileCallback: (Content?) -> Unit get() = subGenreClickHandler

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
