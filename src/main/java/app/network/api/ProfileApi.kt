/*
 * Retrofit interface for profiles at caller-built URLs. create posts a Profile and emits the
 * Profile the server returns, update sends it by PATCH, and delete completes without data. The two
 * reads return one Profile or a list. Every call sets a JSON Content-Type header.
 */
package app.network.api

import au.com.velsarex.network.model.Profile
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Url
import io.reactivex.Completable
import io.reactivex.Observable

interface ProfileApi {

    @Headers("Content-Type: application/json")
    @PATCH
    fun updateProfile(
        @Url url: String,
        @Body body: Profile
    ): Completable

    @Headers("Content-Type: application/json")
    @POST
    fun createProfile(
        @Url url: String,
        @Body body: Profile
    ): Observable<Profile>

    @DELETE
    @Headers("Content-Type: application/json")
    fun deleteProfile(@Url url: String): Completable

    @GET
    @Headers("Content-Type: application/json")
    fun getProfile(@Url url: String): Observable<Profile>

    @GET
    @Headers("Content-Type: application/json")
    fun getProfiles(@Url url: String): Observable<List<Profile>>
}
