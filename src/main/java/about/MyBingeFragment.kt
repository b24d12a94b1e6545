/*
 * Shows a looping barrel of account menu items over a background image, with a title and
 * description that follow the focused item. Fields are injected in onCreate, and the lazy
 * viewModel and the navigator depend on them. onViewCreated binds the view, sets up the grid,
 * builds a NavigationAdapter and sets the starting position. The adapter's focus callback
 * refreshes the text and background. The click callback maps each item to a navigator call or to
 * logout.
 */
package about

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsScreen
import app.core.BaseApp
import app.core.BaseLayoutFragment
import app.core.FocusKeeper
import app.carousel.TitleProvider
import app.menu.AccountMenuItem
import app.navigation.MainNavigator
import app.model.ClickThroughType
import app.ui.home.NavigationItem
import app.ui2.UiUtils
import app.ui2.ViewModelFactory
import app.ui2.toScreenData
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.databinding.FragmentMyBingeBinding
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.home.ContentDisplay
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import javax.inject.Inject

class MyBingeFragment :
    BaseLayoutFragment(R.layout.fragment_my_binge),
    TitleProvider,
    FocusKeeper {

    /**
     * Set by inject in onCreate, so the lazy viewModel must not be read before that runs.
     */
    @Inject
    lateinit var myAresVMFactory: ViewModelFactory<CarouselViewModel>

    @Inject
    lateinit var navigator: MainNavigator

    private var binding: FragmentMyBingeBinding by viewLifecycleAwareProperty()

    private val contentType = ClickThroughType.UNKNOWN
    /**
     * On first access this gets the CarouselViewModel scoped to this fragment, builds it through
     * the injected factory if needed, and passes it to attachViewModel once.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, myAresVMFactory).get(CarouselViewModel::class.java).also {
            attachViewModel(it)
        }
    }

    /**
     * Computed on the first focus callback and needs the view, with a floor of 1920, so a
     * 1280-wide screen still asks for 1920-wide hero images.
     */
    private val maxWidth: Int by lazy {
        UiUtils.DisplayUtils.getScreenWidth(requireView())
            .coerceAtLeast(1920)
    }

    companion object {

        /**
         * Read once from the application resources when the companion is first used, and shared by
         * every instance.
         */
        private val gridAlignmentOffset =
            BaseApp.instance.resources.getDimensionPixelSize(R.dimen.standard_carousel_horizontal_grid_alignment_offset)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so myAresVMFactory and navigator are set before
        // anything later in the lifecycle reads them.
        App.AppLocator.getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentMyBingeBinding.bind(view).apply {
            barrelRecyclerView.apply {
                // With no edge alignment and a percent of 0, the focused item stays keyed at
                // gridAlignmentOffset pixels from the start, even at the list's ends.
                windowAlignment = HorizontalGridView.WINDOW_ALIGN_NO_EDGE
                windowAlignmentOffset = gridAlignmentOffset
                windowAlignmentOffsetPercent = 0.0f
            }
        }

        val navigationItemAdapter = NavigationAdapter(
            {
                // The comparison against the shown title skips the update when the same item
                // regains focus, so the background is not reloaded. The first focus always differs
                // from the my_binge_title text set below.
                if (binding.barrelTitleTextView.text != it.contentData?.contentDisplay?.title?.value) {
                    binding.barrelTitleTextView.text = it.contentData?.contentDisplay?.title?.value
                    binding.barrelDescriptionTextView.text = it.contentData?.contentDisplay?.synopsis
                    // The hero URL has its width placeholder filled with maxWidth. When
                    // contentDisplay is null, Glide is given a null model.
                    val background = it.contentData?.contentDisplay?.let { display ->
                        ContentDisplay.replaceWidthPlaceholder(maxWidth, display.images?.hero.orEmpty())
                    }
                    com.bumptech.glide.Glide.with(requireContext()).load(background)
                        .into(binding.myBingeBackgroundImage)
                }
            },
            {
                // The clickThrough title is mapped to an AccountMenuItem. A title that maps to no
                // case goes to the else branch and does nothing.
                when (val menuItem =
                    AccountMenuItem.fromValue(it.contentData?.clickThrough?.title.orEmpty())) {

                    AccountMenuItem.HELP_SUPPORT -> {
                        navigator.showHelpAndSupport()
                    }

                    AccountMenuItem.MY_ACCOUNT -> {
                        navigator.showMyAccount()
                    }

                    AccountMenuItem.SETTINGS -> {
                        navigator.showSettings()
                    }

                    AccountMenuItem.ABOUT -> {
                        navigator.showAbout()
                    }

                    // Logout, the toast and navigation to the more screen run in this order within
                    // the click.
                    AccountMenuItem.LOGOUT -> {
                        viewModel.logout()
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.log_out_toast_message),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        navigator.showMoreScreen()
                    }

                    AccountMenuItem.PROFILE -> {
                        // The current profile, or null before one is set or once the
                        // subject has ended.
                        val firstProfile: Profile? =
                            viewModel.userPreferenceRepository.currentProfileSubject.value

                        // With no current profile the click does nothing.
                        if (firstProfile != null) {
                            navigator.showProfile(firstProfile, false)
                        }
                    }

                    AccountMenuItem.CLOSED_CAPTIONS -> {
                        navigator.showClosedCaptions()
                    }

                    else -> Unit
                }
            }
        )

        // Closed captions is listed only when the server enables closed captions.
        val visibleCategories =
            if (viewModel.userPreferenceRepository.metadataManager.closedCaptionsEnabled) {
                viewModel.categories
            } else {
                viewModel.categories.filter {
                    AccountMenuItem.fromValue(it.contentData?.clickThrough?.title.orEmpty()) != AccountMenuItem.CLOSED_CAPTIONS
                }
            }

        // The start position below divides by the item count, so this list must not be empty. With
        // 6 items, 1073741823 - 1073741823 % 6 = 1073741820, which is a multiple of 6 and so lands
        // on the first item.
        navigationItemAdapter.setItems(visibleCategories)

        // Start in the middle of the looping list, aligned to its first item
        binding.barrelRecyclerView.selectedPosition =
            Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % navigationItemAdapter.items.size
        binding.barrelRecyclerView.adapter = navigationItemAdapter
        // These are placeholders until the first focus callback replaces them with the item's
        // title and synopsis.
        binding.barrelTitleTextView.text = getString(R.string.my_binge_title)
        binding.barrelDescriptionTextView.text = getString(R.string.my_binge_description)
        super.setupAnalytics()

        // If the mapping is missing at any level, the screen falls back to AnalyticsScreen.EMPTY.
        val screen = viewModel.configStorage.getAnalyticsMapping()
            ?.screenTracking?.myBinge?.myBinge?.toScreenData()
        adobeAnalyticsManager.trackScreen(screen ?: AnalyticsScreen.EMPTY)
    }

    /**
     * Holds one title while attached, or an empty list when context is null.
     */
    override val titles: List<String>
        get() = listOfNotNull(
            context?.getString(NavigationItem.MY_BINGE.title)
        )

    override val type: ClickThroughType
        get() = contentType

    override fun keepsFocus(): Boolean = false
}
