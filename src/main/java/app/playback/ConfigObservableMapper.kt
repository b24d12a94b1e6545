package app.playback

import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Emits the fetched device flow config, then fetches it again each time its
 * configRefreshIntervalInSeconds has passed.
 */
class ConfigObservableMapper(
    private val kind: Int,
    private val store: AppDataStore,
    private val fetch: Single<DeviceFlowConfig>
) : Function<DeviceFlowConfig, Observable<DeviceFlowConfig>> {

    override fun apply(config: DeviceFlowConfig): Observable<DeviceFlowConfig> =
        Observable.just(config).concatWith(
            fetch.delaySubscription(config.configRefreshInterval, TimeUnit.SECONDS, store.schedulers.io())
                .flatMapObservable(this)
        )
}
