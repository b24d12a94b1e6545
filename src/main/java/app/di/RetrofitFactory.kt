/*
 * Assembles a new Retrofit instance on each get(). It combines an OkHttp client whose logging
 * interceptor logs nothing, an RxJava2 call adapter bound to the io scheduler, and a lenient Moshi
 * converter.
 */
package app.di

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.squareup.moshi.Moshi
import json.moshi.MoshiConverterFactory
import okhttp3.OkHttpClient
import dagger.internal.Factory
import logging.LoggingInterceptor
import retrofit2.Retrofit
import io.reactivex.schedulers.Schedulers

class RetrofitFactory constructor(module: CoreModule) : Factory<Any?> {
    @JvmField val module: CoreModule

    override fun get(): Any? {
        val clientBuilder = OkHttpClient.Builder()
        val logging = LoggingInterceptor(0)
        logging.level = LoggingInterceptor.Level.NONE
        clientBuilder.interceptors().add(logging)
        val builder = Retrofit.Builder()
        val scheduler = Schedulers.io() ?: throw NullPointerException("scheduler == null")
        // Calls returned as Rx types subscribe on the io scheduler, so callers need not add
        // subscribeOn.
        val callAdapterFactory = RxJava2CallAdapterFactory.createWithScheduler(scheduler)
        builder.callAdapterFactories().add(callAdapterFactory)
        val moshiBuilder = Moshi.Builder()
        val moshi = moshiBuilder.build()
        val converterFactory = MoshiConverterFactory(moshi, false, false, false)
        // Lenient copy of the converter factory.
        val lenientConverterFactory = MoshiConverterFactory(converterFactory.moshi, true,
            converterFactory.failOnUnknown, converterFactory.serializeNulls)
        builder.converterFactories().add(lenientConverterFactory)
        // Retrofit requires the base URL to end with a slash; relative endpoint paths resolve
        // against this local host.
        builder.baseUrl("http://localhost/")
        builder.callFactory(clientBuilder.build())
        return builder.build()
    }

    init {
        this.module = module
    }
}
