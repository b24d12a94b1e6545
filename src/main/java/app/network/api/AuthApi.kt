/*
 * Retrofit interface where each call passes the full URL through @Url, which replaces the client's
 * base URL, so the sign-in tenant's host can differ from the app's API host. Both calls
 * form-encode their fields and emit once.
 */
package app.network.api

import au.com.velsarex.network.auth.data.network.model.DeviceCode
import au.com.velsarex.network.auth.data.network.model.TokenResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The device flow's calls to the sign-in tenant: a device code for the person to enter, and the
 * token that the code gives once it has been entered.
 */
interface AuthApi {

    @FormUrlEncoded
    @POST
    fun requestDeviceCode(
        @Url url: String,
        @Field("audience") audience: String,
        @Field("client_id") clientId: String,
        @Field("scope") scope: String
    ): Single<DeviceCode>

    /**
     * Posts the device-code grant; DeviceTokenPoller calls it on each tick and reads its HTTP
     * error bodies to decide whether to keep polling.
     */
    @FormUrlEncoded
    @POST
    fun requestToken(
        @Url url: String,
        @Field("grant_type") grantType: String,
        @Field("device_code") deviceCode: String,
        @Field("client_id") clientId: String
    ): Single<TokenResponse>
}
