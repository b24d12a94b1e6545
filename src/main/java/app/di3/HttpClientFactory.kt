/*
 * Builds an OkHttp client with 30 second connect, read and write timeouts and the auth interceptor
 * attached.
 */
package app.di3

import app.auth.AuthInterceptor
import app.network.NetworkSettings
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class HttpClientFactory(
    val module: AppModule,
    val networkSettingsProvider: javax.inject.Provider<NetworkSettings>,
    val authInterceptorProvider: javax.inject.Provider<AuthInterceptor>
) : dagger.internal.Factory<OkHttpClient> {

    override fun get(): OkHttpClient {
        val networkSettings = networkSettingsProvider.get()
        val authInterceptor = authInterceptorProvider.get()

        // 30 second timeouts
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(30L, unit)
        builder.readTimeout(30L, unit)
        builder.writeTimeout(30L, unit)
        // Adding to interceptors(), the application-level list, makes the interceptor run once per
        // call, ahead of OkHttp's own retries and redirects.
        builder.interceptors().add(authInterceptor)
        return builder.build()
    }
}
