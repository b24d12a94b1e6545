package app.auth2

import app.ui2.RxLiveData
import io.reactivex.Single

// Shared callback object: kind selects which callback this instance stands for.
class CallbackDispatcher(
    val target: Any,
    val kind: Int
) : androidx.arch.core.util.Function<Any, Any?>, io.reactivex.functions.Function<Any, Any?> {
    /**
     * Each kind fixes the types of target and input; a cast that does not match throws
     * ClassCastException rather than falling through.
     */
    override fun apply(input: Any): Any? = when (kind) {
        0 -> {
            target as DeviceFlowViewModel
            input as Boolean?
            RxLiveData.Builder.create {
                with(target.repository) {
                    // The request URL is built from the configured base URL, and " email" is
                    // always appended to the configured scope.
                    authService.requestDeviceCode(
                        "${credentials.baseUrl}/oauth/device/code",
                        credentials.audience,
                        credentials.scheme,
                        "${credentials.scope} email"
                    )
                }
            }
        }
        2 -> {
            target as Single<*>
            input as Long
            target.toObservable()
        }
        else -> {
            // Kinds 1 and 3 (a loading view model's load, a playback request's loader) and the
            // transport store's and player listener's branches stand in CallbackDispatcherInternals.kt,
            // kept out.
            throw UnsupportedOperationException("CallbackDispatcher kind $kind")
        }
    }
}
