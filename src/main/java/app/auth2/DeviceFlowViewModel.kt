package app.auth2

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import au.com.velsarex.network.auth.data.network.model.DeviceCode as DeviceAuthorization
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import app.config.DeviceConfigLoader as ConfigStorage
import app.login.DeviceTokenPoller as DeviceFlowRepository
import app.ui2.Result2 as Resource
import app.ui2.RxLiveData
import app.playback.ProfileManager
import io.reactivex.disposables.Disposable
import rx.SchedulerProvider
import session.Subscription

class DeviceFlowViewModel(
    val repository: DeviceFlowRepository,
    val configStorage: ConfigStorage,
    val userPreferenceRepository: ProfileManager,
    val schedulers: SchedulerProvider
) : ViewModel() {

    val refresh = MutableLiveData<Boolean>()
    /**
     * Each new value on refresh triggers a new device-code request through kind 0.
     */
    @Suppress("UNCHECKED_CAST")
    val deviceFlowConfig: LiveData<*> =
        Transformations.switchMap(refresh, CallbackDispatcher(this, 0) as Function<Boolean, LiveData<Any?>>)

    /**
     * Set while polling runs; disposed both when the config disables device flow and when the view
     * model is cleared.
     */
    var disposable: Disposable? = null
    val pollingResult: LiveData<*> = RxLiveData.Builder.create {
        configStorage.deviceFlowConfig.doOnNext(ResultConsumer2(this, 0))
    }

    /**
     * Only the exact quality string "ACTIVE_SUBSCRIPTION" passes; a null user never does.
     */
    val activeSubscriptionFilter: (Subscription?) -> Boolean = { it?.status == "ACTIVE_SUBSCRIPTION" }
    val resultState = MutableLiveData<Resource<Pair<DeviceFlowConfig, DeviceAuthorization>>>()

    val result: MutableLiveData<Resource<Pair<DeviceFlowConfig, DeviceAuthorization>>>
        get() = resultState

    /**
     * Disposes any active polling so it cannot outlive the view model.
     */
    override fun onCleared() {
        disposable?.dispose()
    }

}
