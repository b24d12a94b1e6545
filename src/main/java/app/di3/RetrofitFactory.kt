/*
 * Assembles Retrofit from an injected OkHttp client, one call adapter factory and one converter
 * factory, following what the builder's own add methods do.
 */
package app.di3

import okhttp3.OkHttpClient
import java.util.Objects
import retrofit2.Retrofit

class RetrofitFactory(
    val module: AppModule,
    val httpClientProvider: javax.inject.Provider<OkHttpClient>,
    val callAdapterProvider: javax.inject.Provider<retrofit2.CallAdapter.Factory>,
    val converterProvider: javax.inject.Provider<retrofit2.Converter.Factory>
) : dagger.internal.Factory<Retrofit> {

    override fun get(): Retrofit {
        val httpClient = httpClientProvider.get()
        val callAdapterFactory = callAdapterProvider.get()
        val converterFactory = converterProvider.get()

        val builder = Retrofit.Builder()
        // Adding straight to the builder's factory lists matches addCallAdapterFactory and
        // addConverterFactory, including the same null checks and messages.
        val callAdapterFactories = builder.callAdapterFactories()
        Objects.requireNonNull(callAdapterFactory, "factory == null")
        callAdapterFactories.add(callAdapterFactory)
        val converterFactories = builder.converterFactories()
        Objects.requireNonNull(converterFactory, "factory == null")
        converterFactories.add(converterFactory)
        // build() throws if no base URL is set, and Retrofit requires the base URL to end in a
        // slash. Relative service paths resolve against this fixed local one.
        builder.baseUrl("http://localhost/")
        Objects.requireNonNull(httpClient, "client == null")
        builder.client(httpClient)
        return builder.build()
    }
}
