/*
 * Inverts the view model's refresh trigger, with an unset value counting as false, then shows the
 * device-code step.
 */
package app.auth2

class ToggleErrorLambda(private val fragment: DeviceFlowFragment) : () -> Unit {
    override fun invoke() {
        val refreshTrigger = fragment.viewModel.refreshTrigger
        refreshTrigger.value = !(refreshTrigger.value ?: false)
        fragment.showDeviceCodeStep()
    }
}
