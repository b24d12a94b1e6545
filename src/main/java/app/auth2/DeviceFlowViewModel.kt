package app.auth2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import common.Resource
import app.ui2.RxLiveData
import config.ConfigStorage
import credentials.DeviceAuthorization
import app.playback.ProfileManager
import repository.DeviceFlowRepository
import scheduler.SchedulerProvider
import user.UserDetails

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
    val deviceFlowConfig: androidx.lifecycle.r_2<*> = a7.a_2.s(refresh, CallbackDispatcher(this, 0))

    /**
     * Set while polling runs; disposed both when the config disables device flow and when the view
     * model is cleared.
     */
    var disposable: ti.b_2? = null
    val pollingResult: androidx.lifecycle.r_2<*> = RxLiveData.Builder.create {
        val config = configStorage.pollDeviceFlowConfig.value as ri.h_2
        dj.h_2(config, ResultConsumer2(this, 0), xi.a_2.d, xi.a_2.c)
    }

    /**
     * Only the exact quality string "ACTIVE_SUBSCRIPTION" passes; a null user never does.
     */
    val activeSubscriptionFilter: (UserDetails?) -> Boolean = { it?.quality == "ACTIVE_SUBSCRIPTION" }
    val resultState = MutableLiveData<Resource<Pair<DeviceFlowConfig, DeviceAuthorization>>>()

    val result: MutableLiveData<Resource<Pair<DeviceFlowConfig, DeviceAuthorization>>>
        get() = resultState

    /**
     * Disposes any active polling so it cannot outlive the view model.
     */
    override fun onCleared() {
        disposable?.c()
    }

}
