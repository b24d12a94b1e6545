package app.auth2

import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import countdown.CountdownTimer
import filter.ListFilter
import profiles.ProfileViewModel

// Shared consumer: kind selects which callback this instance stands for.
class ResultConsumer2(
    private val target: Any,
    private val kind: Int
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
                target.currentProfile.j(value)
                target.setScreen(ProfileViewModel.ScreenState.WHOS_WATCHING)
            }
            2 -> {
                target as CountdownTimer
                value as Long?
                target.onTick.invoke()
            }
            else -> {
                target as ListFilter
                value as List<*>?
                target.items = value
                target.update(target.query, target.category)
            }
        }
    }
}
