/*
 * Shows the about screen: once the view exists it binds the layout, builds a styled description
 * from three string resources, fills in the device manufacturer, model, SDK level and release, and
 * reports a screen view to analytics. Injection runs in onCreate. The view model is built lazily,
 * and the first read is the analytics call at the end of onViewCreated.
 */
package about

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.core.BaseLayoutFragment
import app.ui2.ViewModelFactory
import app.ui2.SpanUtils
import app.ui2.toScreenData
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.databinding.FragmentAboutBinding
import analytics.AnalyticsScreen
import javax.inject.Inject

/**
 * Fragment showing the about text together with device and app information.
 */
class AboutFragment : BaseLayoutFragment(R.layout.fragment_about) {

    /**
     * Set by the component injection in onCreate, so reading viewModel before that throws because
     * this lateinit is still unset.
     */
    @Inject
    lateinit var aboutVMFactory: ViewModelFactory<ConfigViewModel>

    /**
     * Built once per fragment instance on first read, and that same instance is passed to
     * attachViewModel.
     */
    private val viewModel: ConfigViewModel by lazy {
        ViewModelProvider(this, aboutVMFactory).get(
            ConfigViewModel::class.java
        ).also { attachViewModel(it) }
    }

    /**
     * Assigned from the inflated view in every onViewCreated.
     */
    var binding: FragmentAboutBinding by viewLifecycleAwareProperty()

    override fun onCreate(savedInstanceState: Bundle?) {
        App.DEFAULT_FLAG
        // Injection comes before super.onCreate, so aboutVMFactory is already set while the base
        // class's onCreate runs.
        App.AppLocator.getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentAboutBinding.bind(view)

        // Joins three styled parts with single spaces: normal text, then the highlighted page
        // address, then the normal description.
        SpannableStringBuilder()
            .also {
                SpanUtils.appendStyled(it, requireContext(), getString(R.string.please_visit), R.style.Span_NormalText)
                it.append(" ")
                SpanUtils.appendStyled(it, requireContext(), getString(R.string.about_page_url), R.style.Span_HighLightedText)
                it.append(" ")
                SpanUtils.appendStyled(it, requireContext(), getString(R.string.about_description_message), R.style.Span_NormalText)
            }
            .let { binding.aboutDescription.text = it }

        binding.deviceModel.text = "Model: ${Build.MANUFACTURER + " " + Build.MODEL}"
        // For example, SDK 33 with release 13 reads "OS Version: 33 (Android 13)".
        binding.deviceOs.text =
            "OS Version: ${Build.VERSION.SDK_INT}" + " (Android ${Build.VERSION.RELEASE})"
        binding.appVersion.text = "App Version: 2.1.1"

        // Each link of the mapping chain is null-safe, so if the mapping or any nested entry is
        // missing, AnalyticsScreen.EMPTY is tracked instead.
        adobeAnalyticsManager.trackScreen(
            (viewModel.configStorage.getAnalyticsMapping())?.screenTracking?.myBinge?.myBingeAbout?.toScreenData()
                ?: AnalyticsScreen.EMPTY
        )
    }
}
