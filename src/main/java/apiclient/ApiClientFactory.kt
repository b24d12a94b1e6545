/*
 * Builds a fresh AuthenticationAPIClient on every get call and asks the provider for the Auth0
 * account each time, so nothing is cached here.
 */
package apiclient

import app.di.CoreModule
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import dagger.internal.Factory
import javax.inject.Provider

/** Provider factory of the sign-in tenant's API client, for the account that [auth0Provider] gives. */
class ApiClientFactory(val module: CoreModule, val auth0Provider: Provider<Auth0>) : Factory<Any?> {
    override fun get(): Any? = AuthenticationAPIClient(auth0Provider.get())
}
