package app.auth2

import androidx.lifecycle.Observer
import app.ui2.Result2
import au.com.velsarex.network.auth.data.network.model.DeviceCode
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Observer of the device flow screen's device code request ([kind] 0): a code given by the server
 * becomes the screen's result together with the device flow config (its polling interval and
 * timeout); a failed request becomes an error result.
 */
class DeviceFlowObserver(private val kind: Int, private val fragment: DeviceFlowFragment) : Observer<Any?> {
    /**
     * On success, firstOrError takes only the config's first emission and fails when that stream
     * completes empty, which writes an error result; the pair puts the config first and the code
     * second, the order DeviceFlowResultObserver destructures.
     */
    override fun onChanged(value: Any?) {
        val viewModel = fragment.viewModel
        // A null value, or a result of any other subtype, changes nothing; the config subscription
        // joins the fragment's disposables so it ends with them.
        when (val result = value as Result2<*>?) {
            is Result2.Success -> fragment.disposables.add(
                viewModel.configStorage.deviceFlowConfig.firstOrError()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ config -> viewModel.resultState.value = Result2.Success(config to result.data as DeviceCode) },
                        { viewModel.resultState.value = Result2.Error(it) })
            )
            is Result2.Error -> viewModel.resultState.value = result
            else -> Unit
        }
    }
}
