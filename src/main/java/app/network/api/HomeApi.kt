/*
 * Declares the Retrofit calls for home-screen content. Every call takes its address through @Url,
 * so the caller builds each URL and Retrofit resolves it against its base URL when it is relative.
 * Reads return RxJava Observables of Home, CarouselCategory or Content, and the delete and post
 * calls return Completable. Only some methods add a JSON Content-Type header.
 */
package app.network.api

import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import io.reactivex.Completable
import io.reactivex.Observable

interface HomeApi {

    @GET
    fun getHome(@Url url: String): Observable<Home>

    @GET
    @Headers("Content-Type: application/json")
    fun getCarouselCategory(@Url url: String) :  Observable<CarouselCategory>

    @GET
    fun getHomePage(@Url url: String): Observable<Home>

    @GET
    fun getContent(@Url url: String): Observable<Content>

    /**
     * Deletes and posts return Completable with no body, so callers get only completion or failure.
     */
    @DELETE
    @Headers("Content-Type: application/json")
    fun deleteContent(@Url url: String): Completable

    @GET
    @Headers("Content-Type: application/json")
    fun getContentDetails(@Url url: String): Observable<Content>

    @Headers("Content-Type: application/json")
    @POST
    fun postContent(@Url url: String): Completable

    @GET
    fun getCarouselCategories(@Url url : String): Observable<CarouselCategory>

    /** The panel that the TV home-screen channel publishes. */
    @GET
    fun fetchPanels(@Url url: String): Observable<CarouselCategory>

    @GET
    @Headers("Content-Type: application/json")
    fun getHomeSection(@Url url : String): Observable<Home>
}
