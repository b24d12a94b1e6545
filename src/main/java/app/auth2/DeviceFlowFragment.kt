/*
 * Hosts the device-flow sign-in screen. The view model is created lazily through the injected
 * factory. Once the view exists, the fragment observes the view model's config, result and polling
 * LiveData, builds the sign-up hint and records an analytics screen view. Injection must finish in
 * onCreate before viewModel is first read, because the lazy needs the factory. showDeviceCodeStep
 * and showError switch between the code panel and the error view, setting one visible and the
 * other hidden.
 */
package app.auth2

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.databinding.FragmentDeviceFlowBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import app.core.BaseLayoutFragment
import app.ui2.SpanUtils
import app.ui2.appendSpaces
import app.ui2.StringResources
import app.ui2.TextStyles
import app.ui2.ViewModelFactory
import app.ui2.toScreenData
import analytics.AnalyticsScreen
import app.environment.EnvironmentPrefs
import app.auth3.AuthSessionManager
import app.navigation.Navigation
import analytics.AnalyticsManager as ScreenTracker
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class DeviceFlowFragment() : BaseLayoutFragment(R.layout.fragment_device_flow), DeviceFlowScreen {

    @Inject
    lateinit var environmentConfig: EnvironmentPrefs

    @Inject
    lateinit var deviceFlowRepository: AuthSessionManager

    @Inject
    lateinit var deviceFlowVMFactory: ViewModelFactory<DeviceFlowViewModel>

    @Inject
    lateinit var screenTracker: ScreenTracker

    @Inject
    override lateinit var navigation: Navigation

    /**
     * Reading this forces creation of the view model, so it is only usable after injection has
     * run.
     */
    override val userPreferenceRepository get() = viewModel.userPreferenceRepository

    val disposables = CompositeDisposable()

    /**
     * Built on first access to viewModel, and attachViewModel runs once, with the instance the
     * provider returns for this fragment.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, deviceFlowVMFactory).get(DeviceFlowViewModel::class.java).also {
            attachViewModel(it)
        }
    }

    var binding: FragmentDeviceFlowBinding by viewLifecycleAwareProperty()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fields are injected before super.onCreate so they are set before any base-class code in
        // onCreate reads them.
        App.getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the held subscriptions but keeps the container usable for the next view.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentDeviceFlowBinding.bind(view)

        viewModel.deviceFlowConfig.observe(viewLifecycleOwner, DeviceFlowObserver(0, this))

        viewModel.result.observe(viewLifecycleOwner, DeviceFlowResultObserver(this, 0))

        viewModel.pollingResult.observe(viewLifecycleOwner, ObserverDispatcher(this, 0))

        binding.devSettings.setOnClickListener(DeviceFlowClickListener(0, this))

        // The hint is part one, then one space, then part two wrapped in the typeface span.
        binding.authSignUpHint.text = with(SpanUtils) {
            SpannableStringBuilder()
                .append(StringResources.getString(R.string.auth_page_hint_part_1))
                .appendSpaces(1)
        }.inSpans(TextStyles.typefaceSpan) {
            append(StringResources.getString(R.string.auth_page_hint_part_2))
        }

        binding.devSettings.isVisible = false

        // Inverts the refresh flag with an unset value read as false, so the first call sets it to
        // true.
        viewModel.refresh.value = !(viewModel.refresh.value ?: false)

        // If any link in this mapping chain is null, tracking falls back to AnalyticsScreen.EMPTY
        // below.
        val analyticsScreen = viewModel.configStorage.getAnalyticsMapping()?.screenTracking?.login?.login?.toScreenData()
        adobeAnalyticsManager.trackScreen(analyticsScreen ?: AnalyticsScreen.EMPTY)
    }

    fun showDeviceCodeStep() {
        binding.parent.isVisible = true
        binding.deviceAuthView.isVisible = false
    }

    fun showError(error: String, description: String, actionText: String, action: () -> Unit) {
        binding.parent.isVisible = false
        binding.deviceAuthView.isVisible = true
        binding.deviceAuthView.showError(error, description, actionText, action)
    }

    val viewModel: DeviceFlowViewModel
        get() = viewModelLazy.value
}
