package app.splash

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.databinding.FragmentSplashBinding
import au.com.velsarex.ares.tv.main.MainActivity
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import app.core.BaseLayoutFragment
import app.ui2.StringResources
import app.ui2.ViewModelFactory
import app.navigation.MainNavigator
import app.di4.ContentViewModel
import app.di4.StartupEvent
import update.AppUpdateNavigator
import javax.inject.Inject

class SplashFragment : BaseLayoutFragment(R.layout.fragment_splash) {

    @Inject
    lateinit var splashVMFactory: ViewModelFactory<ContentViewModel>

    @Inject
    lateinit var navigator: MainNavigator

    @Inject
    lateinit var appUpdateNavigator: AppUpdateNavigator

    /**
     * Created on first access and then registered once; the factory must already be injected, so
     * nothing may read this before onCreate.
     */
    val viewModel: ContentViewModel by lazy {
        ViewModelProvider(this, splashVMFactory)[ContentViewModel::class.java].also {
            attachViewModel(it)
        }
    }

    /**
     * The binding is tied to the view lifecycle, so it is only usable between onViewCreated and
     * view destruction.
     */
    var binding by viewLifecycleAwareProperty<FragmentSplashBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before any restored
        // state or lifecycle callback can reach them.
        App.AppLocator.getInstance().component.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Restores the activity's logo background whenever this screen resumes, undoing the hide done
     * when the view was created.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.let {
            it.binding.logoBg.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the activity's logo background while the splash view is shown; onResume turns it back
     * on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentSplashBinding.bind(view)
        (activity as? MainActivity)?.let {
            it.binding.logoBg.visibility = View.GONE
        }

        // Check for inactive mode
        if (arguments?.getBoolean("inactive_subscription") == true) {
            // An inactive subscription clears the session and shows a message with no button, and
            // startup events are never observed in this mode.
            viewModel.userSession.clear()
            binding.layoutSplashError.showError(
                title = StringResources.getString(R.string.error_inactive_subscription_title),
                message = StringResources.getString(R.string.error_inactive_subscription_message),
                buttonText = "",
                clickAction = EmptyAction
            )
        } else {
            // Observing with the view lifecycle owner stops delivery once the view is destroyed,
            // so the binding is never touched after that.
            viewModel.startupEvent.observe(viewLifecycleOwner) { handleStartupEvent(it) }
        }

        // Marks the splash as shown on both paths, including the inactive-subscription path.
        viewModel.splashShown.value = true
    }

    /**
     * Maps each startup outcome to navigation or an on-screen message; the when covers every
     * subclass of the sealed class.
     */
    fun handleStartupEvent(event: StartupEvent) {
        when (event) {
            is StartupEvent.Loading -> {
                // Loading goes straight to profile selection without sending an analytics event.
                navigator.openProfileSelection()
            }
            is StartupEvent.LoggedInNoSelectedProfile -> {
                adobeAnalyticsManager.trackEvent(event.loginEvent)
                navigator.openProfileSelection()
            }
            is StartupEvent.Inactive -> {
                // Same handling as the inactive argument in onViewCreated: clear the session and
                // show a message with no action.
                viewModel.userSession.clear()
                binding.layoutSplashError.showError(
                    title = StringResources.getString(R.string.error_inactive_subscription_title),
                    message = StringResources.getString(R.string.error_inactive_subscription_message),
                    buttonText = "",
                    clickAction = EmptyAction
                )
            }
            is StartupEvent.Home -> {
                adobeAnalyticsManager.trackEvent(event.loginEvent)
                navigator.openHome(true)
            }
            is StartupEvent.ForceUpdate -> {
                // Force update shows a blocking message whose button starts the update with this
                // event's token.
                binding.layoutSplashError.showError(
                    title = getString(R.string.binge_update),
                    message = getString(R.string.force_update_message),
                    buttonText = getString(R.string.update_now),
                    clickAction = UpdateNowAction(this, event)
                )
            }
        }
    }

    companion object {
        /** The splash; with [inactiveSubscription] it shows the inactive-subscription message at once. */
        fun newInstance(inactiveSubscription: Boolean) = SplashFragment().apply {
            arguments = bundleOf("inactive_subscription" to inactiveSubscription)
        }
    }
}
