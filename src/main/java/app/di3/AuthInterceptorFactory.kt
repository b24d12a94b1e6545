/*
 * Builds the auth interceptor from the session manager, the shared path list, a platform string
 * read from resources and a composed user agent.
 */
package app.di3

import app.auth.AuthInterceptor
import app.auth3.AuthSessionManager
import au.com.velsarex.ares.tv.R

class AuthInterceptorFactory(
    val module: AppModule,
    val authProvider: javax.inject.Provider<AuthSessionManager>
) : dagger.internal.Factory<AuthInterceptor> {

    override fun get(): AuthInterceptor {
        val authManager = authProvider.get()

        // The user agent is the system http.agent value, or empty if unset, followed by a tag and
        // appVersion. With no property set, it starts with a space.
        return AuthInterceptor(
            authManager,
            AppModule.PAGE_PATHS,
            module.application.resources.getString(R.string.request_header_platform_identifier),
            (System.getProperty("http.agent") ?: "") + " Binge/" + module.appVersion
        )
    }
}
