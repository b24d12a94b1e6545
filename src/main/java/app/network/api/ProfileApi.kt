package app.network.api

import au.com.velsarex.network.model.Profile
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Url
import io.reactivex.Completable as b_2
import io.reactivex.Observable as h_2

/**
 * Every call takes a full URL, typically built from MetadataConfig.buildProfileUrl for a single
 * profile.
 */
interface ProfileApi {

    /**
     * Update returns no body, unlike create, which returns the stored Profile.
     */
    @Headers("Content-Type: application/json")
    @PATCH
    fun updateProfile(
        @Url url: String,
        @Body body: Profile
    ): b_2

    @Headers("Content-Type: application/json")
    @POST
    fun createProfile(
        @Url url: String,
        @Body body: Profile
    ): h_2<Profile>

    @DELETE
    @Headers("Content-Type: application/json")
    fun deleteProfile(@Url url: String): b_2

    @GET
    @Headers("Content-Type: application/json")
    fun getProfile(@Url url: String): h_2<Profile>

    /**
     * The response is a JSON array, parsed into a list of profiles.
     */
    @GET
    @Headers("Content-Type: application/json")
    fun getProfiles(@Url url: String): h_2<List<Profile>>
}
