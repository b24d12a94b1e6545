/*
 * Retrofit interface for playback. requestPlay posts a PlayRequest with the profile token in an
 * X-Vimond-Subprofile header and returns the play results as a Single. getAdContent reads ad
 * content, and postPlayerEvent posts player events with the same header, completing without a
 * body.
 */
package app.network.api

import au.com.velsarex.network.model.AdAPIContentModel
import au.com.velsarex.network.model.PlayRequest
import au.com.velsarex.network.model.PlayResultsApiModel
import au.com.velsarex.network.model.PlayerEventRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import io.reactivex.Completable
import io.reactivex.Single

interface PlaybackApi {

    @Headers("Content-Type: application/json")
    @POST
    fun requestPlay(
        @Url url : String,
        @Header("X-Vimond-Subprofile") profileToken: String,
        @Body requestBody: PlayRequest
    ) : @JvmSuppressWildcards Single<PlayResultsApiModel>

    @GET
    @Headers("Content-Type: application/json")
    fun getAdContent(@Url url : String) : @JvmSuppressWildcards Single<AdAPIContentModel>

    /**
     * Sends a metadata_url_key header with the value playerSession.
     */
    @Headers("metadata_url_key:playerSession")
    @POST
    fun postPlayerEvent(@Url url : String,
                        @Header("X-Vimond-Subprofile")profileToken: String,
                        @Body payload: PlayerEventRequestBody): Completable
}
