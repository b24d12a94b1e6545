/*
 * Each invoke makes the fragment's view model run its device flow check again.
 */
package app.auth2

/** The button of the "device flow disabled" message: asks for a new code, which checks again. */
class RateLimitCallback(private val fragment: DeviceFlowFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.checkDeviceFlow()
    }
}
