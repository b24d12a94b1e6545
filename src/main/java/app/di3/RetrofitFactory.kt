package app.di3

import dk.v_2
import java.util.Objects
import tk.d0_2

class RetrofitFactory(
    val module: AppModule,
    val httpClientProvider: qj.a_2<v_2>,
    val callAdapterProvider: qj.a_2<uk.h_2>,
    val converterProvider: qj.a_2<vk.a_2>
) : qi.b_2<d0_2> {

    override fun get(): d0_2 {
        val httpClient = httpClientProvider.get()
        val callAdapterFactory = callAdapterProvider.get()
        val converterFactory = converterProvider.get()

        // Call adapter and converter factories are each checked for null before being added, so a
        // missing one fails here with "factory == null".
        val builder = d0_2.b_2()
        val callAdapterFactories = builder.e
        Objects.requireNonNull(callAdapterFactory, "factory == null")
        callAdapterFactories.add(callAdapterFactory)
        val converterFactories = builder.d
        Objects.requireNonNull(converterFactory, "factory == null")
        converterFactories.add(converterFactory)
        builder.a()
        // The client is null-checked before it is set, so a missing client fails with "client ==
        // null" rather than when the builder finishes.
        Objects.requireNonNull(httpClient, "client == null")
        builder.b = httpClient
        return builder.b()
    }
}
