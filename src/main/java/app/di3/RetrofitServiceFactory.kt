/*
 * Creates one of two Retrofit service proxies from the injected Retrofit, chosen by the index
 * fixed at construction.
 */
package app.di3

import dagger.internal.Preconditions
import app.network.api.CdnService
import app.network.api.VideoApi
import retrofit2.Retrofit

class RetrofitServiceFactory(
    val module: AppModule,
    val retrofitProvider: javax.inject.Provider<Retrofit>,
    val index: Int
) : dagger.internal.Factory<Any> {

    // Index 0 creates the CDN service, any other index the video service.
    override fun get(): Any {
        // Index 0 gives CdnService. Any other value, for example 1 or -1, gives VideoApi.
        return if (index == 0) {
            val retrofit = retrofitProvider.get()

            val _result = retrofit.create(CdnService::class.java)
            // Throws a NullPointerException if create() ever returned null, so callers can treat
            // the result as non-null.
            Preconditions.checkNotNullFromProvides(_result)
            _result
        } else {
            val retrofit = retrofitProvider.get()

            val _result = retrofit.create(VideoApi::class.java)
            Preconditions.checkNotNullFromProvides(_result)
            _result
        }
    }
}
