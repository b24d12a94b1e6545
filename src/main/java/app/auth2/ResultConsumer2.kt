package app.auth2

import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import app.profile.ProfileViewModel

// Shared consumer: kind selects which callback this instance stands for.
class ResultConsumer2(
    val target: Any,
    val kind: Int
) : io.reactivex.functions.Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                target as DeviceFlowViewModel
                value as DeviceFlowConfig
                // Polling is stopped only when the config says device flow is disabled; an enabled
                // config leaves the subscription running.
                if (!value.deviceFlow.enabled) {
                    target.disposable?.dispose()
                }
            }
            1 -> {
                target as ProfileViewModel
                value as Profile?
                target.setProfile(value)
                target.setState(ProfileViewModel.ScreenState.WHOS_WATCHING)
            }
            else -> {
                // Kinds 2 and 3 (a countdown's tick, a list filter's items) stand in
                // ResultConsumer2Internals.kt, kept out.
                throw UnsupportedOperationException("ResultConsumer2 kind $kind")
            }
        }
    }
}
