package app.di3

import app.auth.AuthInterceptor
import app.network.NetworkSettings
import dk.v_2
import ek.d_2
import java.util.concurrent.TimeUnit

class HttpClientFactory(
    val module: AppModule,
    val networkSettingsProvider: qj.a_2<NetworkSettings>,
    val authInterceptorProvider: qj.a_2<AuthInterceptor>
) : qi.b_2<v_2> {

    override fun get(): v_2 {
        // networkSettings is fetched but not used when building the client.
        val networkSettings = networkSettingsProvider.get()
        val authInterceptor = authInterceptorProvider.get()

        // 30 second timeouts
        val builder = v_2.a_2()
        val unit = TimeUnit.SECONDS
        // Connect, read and write timeouts are each 30 seconds.
        builder.r = d_2.b(30L, unit)
        builder.t = d_2.b(30L, unit)
        builder.s = d_2.b(30L, unit)
        // The auth interceptor is the only interceptor added, so every call through this client
        // passes through it.
        builder.c.add(authInterceptor)
        return v_2(builder)
    }
}
