package app.di

import adapter.ReactiveCallAdapterFactory
import com.squareup.moshi.Moshi
import converter.JsonConverterFactory
import http.HttpClient
import injection.Factory
import logging.LoggingInterceptor
import rest.RestClient
import schedulers.RxSchedulers

class RetrofitFactory constructor(module: CoreModule) : Factory<Any?> {
    @JvmField val module: CoreModule

    override fun get(): Any? {
        val clientBuilder = HttpClient.Builder()
        // Logging level NONE records no traffic, yet the interceptor stays in the chain.
        val logging = LoggingInterceptor(0)
        logging.level = LoggingInterceptor.Level.NONE
        clientBuilder.interceptors.add(logging)
        val builder = RestClient.Builder()
        // Fails at build time when the Rx scheduler has not been set.
        val scheduler = RxSchedulers.scheduler ?: throw NullPointerException("scheduler == null")
        val callAdapterFactory = ReactiveCallAdapterFactory(scheduler)
        builder.callAdapterFactories.add(callAdapterFactory)
        val moshiBuilder = Moshi.Builder()
        val moshi = moshiBuilder.build()
        val converterFactory = JsonConverterFactory(moshi, false, false, false)
        // Lenient copy of the converter factory.
        val lenientConverterFactory = JsonConverterFactory(converterFactory.moshi, true,
            converterFactory.failOnUnknown, converterFactory.serializeNulls)
        builder.converterFactories.add(lenientConverterFactory)
        // Must come before the call factory is set and build is called.
        builder.configure()
        builder.callFactory = HttpClient(clientBuilder)
        return builder.build()
    }

    init {
        this.module = module
    }
}
