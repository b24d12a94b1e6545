package app.network.api

import au.com.velsarex.network.model.ProfileConfig
import au.com.velsarex.network.model.DalveNoConfig
import au.com.velsarex.network.model.analytics.AnalyticsMapping
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import au.com.velsarex.network.model.landing.LandingConfig
import retrofit2.http.GET
import retrofit2.http.Url
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Most configs come back as Single, but the profile config uses Observable, so callers must handle the two
 * types differently.
 */
interface ConfigApi {

    @GET
    fun getDalveNoConfig(@Url url: String): Single<DalveNoConfig>

    @GET
    fun getAnalyticsMapping(@Url url: String): Single<AnalyticsMapping>

    @GET
    fun getProfileConfig(@Url url: String): Observable<ProfileConfig>

    /**
     * A flat string-to-string map, with no typed model.
     */
    @GET
    fun getConfigMap(@Url url: String): Single<Map<String, String>>

    @GET
    fun getDeviceFlowConfig(@Url url: String): Single<DeviceFlowConfig>


    @GET
    fun getLandingConfig(@Url url: String): Single<LandingConfig>

}
