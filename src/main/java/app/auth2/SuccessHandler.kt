/*
 * Wraps a successful config and device-code pair in Resource.Success and passes it to the view
 * model's resultState. It is the success counterpart of ErrorHandler.
 */
package app.auth2

import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import common.Resource
import credentials.DeviceAuthorization

class SuccessHandler(private val viewModel: DeviceFlowViewModel) : (Pair<DeviceFlowConfig, DeviceAuthorization>) -> Unit {
    override fun invoke(pair: Pair<DeviceFlowConfig, DeviceAuthorization>) {
        viewModel.resultState.l(Resource.Success(pair))
    }
}
