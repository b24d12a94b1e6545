package app.network.api

import au.com.velsarex.network.model.ProfileConfig
import au.com.velsarex.network.model.DalveNoConfig
import au.com.velsarex.network.model.analytics.AnalyticsMapping
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import au.com.velsarex.network.model.landing.LandingConfig
import retrofit2.http.GET
import retrofit2.http.Url
import io.reactivex.Observable as h_2
import io.reactivex.Single as l_2

/**
 * Most configs come back as l_2, but the profile config uses h_2, so callers must handle the two
 * types differently.
 */
interface ConfigApi {

    @GET
    fun getDalveNoConfig(@Url url: String): l_2<DalveNoConfig>

    @GET
    fun getAnalyticsMapping(@Url url: String): l_2<AnalyticsMapping>

    @GET
    fun getProfileConfig(@Url url: String): h_2<ProfileConfig>

    /**
     * A flat string-to-string map, with no typed model.
     */
    @GET
    fun getConfigMap(@Url url: String): l_2<Map<String, String>>

    @GET
    fun getDeviceFlowConfig(@Url url: String): l_2<DeviceFlowConfig>


    @GET
    fun getLandingConfig(@Url url: String): l_2<LandingConfig>

}
