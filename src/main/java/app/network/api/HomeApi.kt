package app.network.api

import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import io.reactivex.Completable as b_2
import io.reactivex.Observable as h_2

interface HomeApi {

    @GET
    fun getHome(@Url url: String): h_2<Home>

    @GET
    @Headers("Content-Type: application/json")
    fun getCarouselCategory(@Url url: String) :  h_2<CarouselCategory>

    @GET
    fun getHomePage(@Url url: String): h_2<Home>

    @GET
    fun getContent(@Url url: String): h_2<Content>

    /**
     * Deletes and posts return b_2 with no body, so callers get only completion or failure.
     */
    @DELETE
    @Headers("Content-Type: application/json")
    fun deleteContent(@Url url: String): b_2

    @GET
    @Headers("Content-Type: application/json")
    fun getContentDetails(@Url url: String): h_2<Content>

    @Headers("Content-Type: application/json")
    @POST
    fun postContent(@Url url: String): b_2

    /**
     * Shares its return type with getCarouselCategory; both parse the same CarouselCategory model.
     */
    @GET
    fun getCarouselCategories(@Url url : String): h_2<CarouselCategory>

    /** The panel that the TV home-screen channel publishes. */
    @GET
    fun fetchPanels(@Url url: String): h_2<CarouselCategory>

    @GET
    @Headers("Content-Type: application/json")
    fun getHomeSection(@Url url : String): h_2<Home>
}
