/*
 * Retrofit interface that fetches the Metadata document from a caller-supplied URL as an RxJava
 * Single.
 */
package app.network.api

import au.com.velsarex.network.model.Metadata
import retrofit2.http.GET
import retrofit2.http.Url
import io.reactivex.Single

interface MetadataApi {

    @GET
    fun getMetadata(@Url url: String): @JvmSuppressWildcards Single<Metadata>
}
