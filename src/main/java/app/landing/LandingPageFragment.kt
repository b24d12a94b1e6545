/*
 * Builds the landing screen from a landing config, taken from stored preferences or else the
 * bundled raw JSON, and renders its footer and title as styled spans. Header images go through the
 * profile view model: the poster list is queued there, and each URL it emits through imageData is
 * loaded by Glide into the ImageSwitcher. Profile loading is chained to the device-flow check. Any
 * polling error shows an error layout whose retry reloads profiles, which starts that chain again.
 * Injection in onCreate must come before the lazy view models are first read in onViewCreated.
 */
package app.landing

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsScreen
import app.auth2.DeviceFlowViewModel
import app.core.BaseApp
import app.core.BaseLayoutFragment
import app.databinding.FragmentLandingPageBinding
import app.model.LandingFooterWeightType
import app.model.LandingTitleSize
import app.navigation.MainNavigator
import app.navigation.TargetPages
import app.profiles.ProfileViewModel
import app.ui2.Result2
import app.ui2.TextStyles
import app.ui2.ViewModelFactory
import app.ui2.appendNewlines
import app.ui2.appendSpaces
import app.ui2.toScreenData
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.landing.LandingConfig
import au.com.velsarex.network.model.landing.LandingFooter
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import com.bumptech.glide.Glide
import javax.inject.Inject

class LandingPageFragment : BaseLayoutFragment(R.layout.fragment_landing_page) {

    // View binding scoped to the view lifecycle
    var binding by viewLifecycleAwareProperty<FragmentLandingPageBinding>()
        /**
         * The binding is assigned only in onViewCreated, and it is tied to the view lifecycle
         * rather than to the fragment.
         */
        private set
    @Inject lateinit var navigator: MainNavigator

    @Inject lateinit var landingVMFactory: ViewModelFactory<ProfileViewModel>
    /**
     * The view model is created on first access, which must come after injection. Reading the
     * lateinit factory before that throws UninitializedPropertyAccessException.
     */
    val landingViewModel by lazy {
        ViewModelProvider(this, landingVMFactory).get(ProfileViewModel::class.java)
            .also { attachViewModel(it) }
    }

    @Inject lateinit var deviceFlowVMFactory: ViewModelFactory<DeviceFlowViewModel>
    private val deviceFlowViewModel by lazy {
        ViewModelProvider(this, deviceFlowVMFactory).get(DeviceFlowViewModel::class.java)
            .also { attachViewModel(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inject dependencies
        App.AppLocator.getInstance().component.inject(this)

        // Injection runs before super.onCreate, so the lateinit fields are already set when the
        // base class's onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentLandingPageBinding.bind(view)
        // Stored config if present, otherwise the bundled raw JSON
        val landingConfig = landingViewModel.configStorage.let { configStorage ->
            configStorage.preferenceStore.getLandingConfig(
                configStorage.readRawResource(R.raw.binge_landing)
            )
        }?.let { config ->
            LandingConfig(
                footer = config.footer?.let { footer ->
                    LandingFooter(
                        footer.link?.removePrefix("https://")?.substringBefore("/"),
                        footer.text
                    )
                },
                headerImages = config.headerImages,
                subtitle = config.subtitle,
                title = config.title
            )
        }

        // Footer text
        binding.landingFooterTextView.apply {
            // The builder starts empty, so gapIndex below is 0 and the footer span covers every
            // appended part.
            val footerText = SpannableStringBuilder()
            // A null or empty footer list leaves the view's text and visibility as the layout set
            // them.
            landingConfig?.footer?.text?.takeIf { it.isNotEmpty() }?.also { footerTextList ->
                val footerSpan = TextStyles.smallTitleSpan()
                val gapIndex = footerText.length
                // map is used only for its side effects. Each part is appended with its own
                // typeface span and then one space, so parts A and B give "A B " before trimming.
                footerTextList.map { model ->
                    val typeface = when (model.weight) {
                        LandingFooterWeightType.BOLD -> TextStyles.boldTypeface.value
                        LandingFooterWeightType.MEDIUM -> TextStyles.mediumTypeface.value
                        // NORMAL maps to the light typeface, and every unmatched weight falls back
                        // to the regular one.
                        LandingFooterWeightType.NORMAL -> TextStyles.lightTypeface.value
                        else -> TextStyles.regularTypeface.value
                    }
                    footerText.append(model.value, typeface, SPAN_EXCLUSIVE_EXCLUSIVE)
                        .appendSpaces(1)
                }
                // The small title style spans the whole footer, from index 0 to the end.
                footerText.setSpan(
                    footerSpan,
                    gapIndex,
                    footerText.length,
                    SPAN_INCLUSIVE_EXCLUSIVE
                )
                isVisible = true
                // every part is followed by a space; the trailing one is dropped
                text = footerText.removeSuffix(" ")
            }
        }

        // Header images
        landingConfig?.headerImages?.posterImages?.let { images ->
            landingViewModel.updateImageDisplayQueue(images)
        }
        binding.landingHeaderImageSwitcher.apply {

            // The factory creates the child views the switcher alternates between, so it is set
            // before any image can arrive.
            setFactory(CenterCropImageFactory(this@LandingPageFragment))
            setInAnimation(requireContext(), android.R.anim.fade_in)
            setOutAnimation(requireContext(), android.R.anim.fade_out)
        }
        // Only a Success with a non-empty URL starts a load. Errors, other results and empty URLs
        // leave the current image in place. Glide.with(this) ties each request to this fragment,
        // and every emission gets a fresh target.
        landingViewModel.imageData.observe(viewLifecycleOwner) { result ->
            val imageUrl = (result as? Result2.Success)?.data
            if (imageUrl.isNullOrEmpty().not()) {
                Glide.with(this)
                    .load(imageUrl)
                    .into(LandingImageTarget(binding.landingHeaderImageSwitcher))
            }
        }
        // Subtitle
        with(binding.landingSubtitleTextView) {
            // The subtitle is hidden when null or empty; its text is still assigned.
            isVisible = landingConfig?.subtitle.isNullOrEmpty().not()
            text = landingConfig?.subtitle
        }
        // Title
        with(binding.landingTitleTextView) {
            val lines = landingConfig?.title?.lines
            val titleSpannedText = SpannableStringBuilder()
            val titleTypeface = TextStyles.lightTypeface.value
            val gapIndex = titleSpannedText.length
            // With no configured lines, three string resources are used instead: a small first
            // line, then two large ones, each separated by a newline.
            if (lines.isNullOrEmpty()) {
                titleSpannedText.append(getString(R.string.landing_title_text_part_one), TextStyles.smallTitleSpan(), SPAN_EXCLUSIVE_EXCLUSIVE)
                    .appendNewlines(1)
                    .append(getString(R.string.landing_title_text_part_two), TextStyles.largeTitleSpan(), SPAN_EXCLUSIVE_EXCLUSIVE)
                    .appendNewlines(1)
                    .append(getString(R.string.landing_title_text_part_three), TextStyles.largeTitleSpan(), SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                lines.map { line ->
                    val titleTextSpan = when (line.size) {
                        LandingTitleSize.LARGE -> TextStyles.largeTitleSpan()
                        LandingTitleSize.MEDIUM -> TextAppearanceSpan(
                            BaseApp.getInstance(),
                            R.style.FocusedTileTitleSizeMedium
                        )

                        LandingTitleSize.SMALL -> TextStyles.smallTitleSpan()
                        else -> TextAppearanceSpan(
                            BaseApp.getInstance(),
                            R.style.FocusedTileTitleSizeDefault
                        )
                    }
                    titleSpannedText.append(line.value, titleTextSpan, SPAN_EXCLUSIVE_EXCLUSIVE)
                        .appendNewlines(1)
                }
            }
            // The light typeface covers the whole title, from index 0 to the end, on top of the
            // per-line size spans.
            titleSpannedText.setSpan(
                titleTypeface,
                gapIndex,
                titleSpannedText.length,
                SPAN_INCLUSIVE_EXCLUSIVE
            )
            // every line is followed by a newline; the trailing one is dropped
            text = titleSpannedText.removeSuffix("\n")
        }

        binding.landingCtaButton.apply {
            // The CTA takes focus when the view is created.
            requestFocus()
            setOnClickListener { navigator.navigateToTargetPage(TargetPages.Browse) }
        }

        // Every profiles emission, whatever its value, triggers a device-flow check. This includes
        // the emission that follows a retry from showInvalidResponseError.
        landingViewModel.profiles.observe(viewLifecycleOwner) {
            deviceFlowViewModel.checkDeviceFlow()
        }

        // Only Error results are handled here; other polling results are ignored in this fragment.
        deviceFlowViewModel.pollingResult.observe(viewLifecycleOwner) { result ->
            if (result is Result2.Error) {
                showInvalidResponseError()
            }
        }

        val landingScreen =
            landingViewModel.configStorage.getAnalyticsMapping()?.screenTracking?.landing
        // A null at any step of the analytics mapping tracks AnalyticsScreen.EMPTY. Tracking runs
        // each time the view is created.
        adobeAnalyticsManager.trackScreen(
            landingScreen?.toScreenData() ?: AnalyticsScreen.EMPTY
        )
    }

    fun showInvalidResponseError() {
        // The retry reloads profiles, and the profiles observer then runs the device-flow check
        // again.
        binding.landingErrorLayout.showError(
            "",
            message = getString(R.string.error_invalid_response),
            buttonText = getString(R.string.retry),
            clickAction = { landingViewModel.loadProfiles() }
        )
    }
}
