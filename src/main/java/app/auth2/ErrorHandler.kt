/*
 * Wraps a failure in Resource.Error and passes it to the view model's resultState.
 */
package app.auth2

import common.Resource

class ErrorHandler(private val viewModel: DeviceFlowViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.resultState.l(Resource.Error(error))
    }
}
