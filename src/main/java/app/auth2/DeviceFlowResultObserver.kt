/*
 * Drives the device flow screen from its result state: a success either goes straight to loading
 * profiles when credentials are already valid, or shows the code and starts polling, and an error
 * shows a retry view. Poll results arrive on the main thread in onPolled, which saves credentials
 * and restarts the splash, shows the timeout texts on expiry, or writes an error into resultState.
 * Every subscription joins the fragment's disposables, and the view model holds the current poll
 * so that a new code replaces it.
 */
package app.auth2

import androidx.lifecycle.Observer
import app.ui2.Result2
import app.ui2.StringResources
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.auth.data.network.model.DeviceCode
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import auth2.AuthResult
import com.auth0.android.result.Credentials
import io.reactivex.android.schedulers.AndroidSchedulers
import navigator.SplashNavigator
import java.util.Date

/**
 * Observer of the device flow screen's result ([kind] 0). Signed in already, the screen loads the
 * profiles, which open the profile screen. Signed out, the device code is shown with the address
 * to enter it at, and its token is polled for at the config's interval until the config's timeout;
 * once the code is activated the token is kept as the signed-in credentials and the splash routes
 * again (subscription, profile). An expired code, a refused token or a failed request show the
 * error view, whose button asks for a new code.
 */
class DeviceFlowResultObserver(private val fragment: DeviceFlowFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (val result = value as Result2<*>?) {
            is Result2.Success -> {
                // The cast is unchecked: success data that is not a config and code pair fails
                // with ClassCastException at the destructuring below.
                @Suppress("UNCHECKED_CAST")
                val data = result.data as Pair<DeviceFlowConfig, DeviceCode>
                val (config, code) = data
                // Valid stored credentials take precedence over the fresh code, so the code is not
                // shown and no polling starts.
                if (fragment.deviceFlowRepository.credentialsManager.hasValidCredentials()) {
                    loadProfiles()
                    return
                }
                fragment.showDeviceCodeStep()
                fragment.binding.deviceCode.text = code.userCode
                fragment.binding.verificationUrl.text = code.verificationUrl
                val viewModel = fragment.viewModel
                // The previous poll is disposed first, so only one poll runs when a new code
                // arrives, for example after the retry button asks for one.
                viewModel.disposable?.dispose()
                // The refresh interval is passed as configured, while the timeout is converted to
                // whole seconds; results are observed on the main thread because onPolled touches
                // views and navigation.
                viewModel.disposable = viewModel.repository.pollAuthToken(
                    code.deviceCode, config.deviceFlow.refreshInterval,
                    config.deviceFlow.timeout.inSeconds.toLong(), viewModel.schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread()).subscribe { onPolled(it, config) }
                // The view model also keeps this disposable, so the next success can dispose it.
                fragment.disposables.add(viewModel.disposable!!)
            }
            is Result2.Error -> showRetry(
                StringResources.getString(R.string.error_unknown_generic),
                StringResources.getString(R.string.error_invalid_response),
                StringResources.getString(R.string.retry)
            )
            else -> Unit
        }
    }

    private fun onPolled(result: AuthResult, config: DeviceFlowConfig) {
        when (result) {
            is AuthResult.Success -> {
                // expiresIn is taken as seconds: for example, 3600 gives an expiry 3,600,000 ms
                // after the current time.
                val token = result.token
                fragment.deviceFlowRepository.credentialsManager.saveCredentials(
                    Credentials(
                        token.idToken, token.accessToken, token.tokenType, token.refreshToken,
                        Date(System.currentTimeMillis() + token.expiresIn * 1000), token.scope
                    )
                )
                // Signed in: the start's routing runs again (subscription, profile).
                (fragment.navigation as SplashNavigator).showSplash(false)
            }
            // On expiry the config's timeout texts supply the heading, the description and the
            // button.
            AuthResult.Expired -> with(config.deviceFlow.timeout) { showRetry(heading, text, ctaTryAgain) }
            // Loading changes nothing while polling goes on; any other result is written to
            // resultState as an error.
            AuthResult.Loading -> Unit
            else -> fragment.viewModel.resultState.value = Result2.Error(IllegalStateException("Device code refused"))
        }
    }

    /** The viewer's profiles, which open the profile screen (ResultConsumer's profile branch). */
    private fun loadProfiles() {
        // ResultConsumer with kind 0 handles the fetched profiles; a failed fetch is written to
        // resultState as an error.
        val viewModel = fragment.viewModel
        fragment.disposables.add(
            viewModel.userPreferenceRepository.fetchProfiles()
                .subscribeOn(viewModel.schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultConsumer(fragment, 0)) { fragment.viewModel.resultState.value = Result2.Error(it) }
        )
    }

    private fun showRetry(title: String, description: String, actionText: String) {
        // The retry button calls checkDeviceFlow on the view model to ask for a new code.
        fragment.showError(title, description, actionText) { fragment.viewModel.checkDeviceFlow() }
    }
}
