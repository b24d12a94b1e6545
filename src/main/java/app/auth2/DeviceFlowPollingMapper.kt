/*
 * Turns a device-flow config into token polling. When enabled, it polls with the clamped interval
 * and timeout and pairs each result with the config. When disabled, it yields the config paired
 * with AuthResult.Expired.
 */
package app.auth2

import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import auth2.AuthResult
import kotlin.math.max
import kotlin.math.min

class DeviceFlowPollingMapper(
    private val minRefreshInterval: Int,
    private val maxTimeout: Int,
    private val viewModel: DeviceFlowViewModel,
    private val deviceCode: String
) : vi.e_2<DeviceFlowConfig, ri.h_2<*>> {

    override fun apply(authConfig: DeviceFlowConfig): ri.h_2<*> {
        val deviceFlow = authConfig.deviceFlow
        return if (deviceFlow.enabled) {
            // For example, a minimum of 5 and a config value of 3 give 5, and a maximum of 600 and
            // a config value of 900 give 600.
            val refreshInterval = max(minRefreshInterval, deviceFlow.refreshInterval).toLong()
            val timeout = min(maxTimeout, authConfig.deviceFlow.timeout.duration).toLong()
            val polling = viewModel.deviceFlowService.pollAuthToken(deviceCode, refreshInterval, timeout, oj.a_2.a)
            dj.x_2(polling, SwitchMapper(authConfig, 0))
        } else {
            ri.h_2.i(Pair(authConfig, AuthResult.Expired))
        }
    }
}
