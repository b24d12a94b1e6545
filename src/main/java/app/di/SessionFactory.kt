/*
 * Creates an auth session manager from five dependencies, each pulled from its own provider. Every
 * get() fetches all five anew and returns a new manager, so any sharing of those dependencies
 * rests on the providers themselves.
 */
package app.di

import com.auth0.android.Auth0 as Auth0Account
import com.auth0.android.authentication.AuthenticationAPIClient
import auth2.Auth0Credentials
import dagger.internal.Factory
import javax.inject.Provider
import app.auth3.AuthSessionManager
import com.auth0.android.authentication.storage.CredentialsManager
import app.tokens.TokenServiceClient

class SessionFactory constructor(
    module: CoreModule,
    credentialsProvider: Provider<Auth0Credentials>,
    auth0Provider: Provider<Auth0Account>,
    credentialsManagerProvider: Provider<CredentialsManager>,
    apiClientProvider: Provider<AuthenticationAPIClient>,
    tokenServiceProvider: Provider<TokenServiceClient>) : Factory<Any?> {
    @JvmField val module: CoreModule
    @JvmField val credentialsProvider: Provider<Auth0Credentials>
    @JvmField val auth0Provider: Provider<Auth0Account>
    @JvmField val credentialsManagerProvider: Provider<CredentialsManager>
    @JvmField val apiClientProvider: Provider<AuthenticationAPIClient>
    @JvmField val tokenServiceProvider: Provider<TokenServiceClient>

    /**
     * Providers are invoked in declaration order; one that throws stops the build before the
     * manager is made.
     */
    override fun get(): Any? {
        val credentials = credentialsProvider.get()
        val auth0 = auth0Provider.get()
        val credentialsManager = credentialsManagerProvider.get()
        val apiClient = apiClientProvider.get()
        val tokenServiceCredentialsManager = tokenServiceProvider.get()
        // Argument order must match the manager's constructor: credentials, account, credentials
        // manager, API client, token service client.
        return AuthSessionManager(credentials, auth0, credentialsManager, apiClient,
            tokenServiceCredentialsManager)
    }

    init {
        this.module = module
        this.credentialsProvider = credentialsProvider
        this.auth0Provider = auth0Provider
        this.credentialsManagerProvider = credentialsManagerProvider
        this.apiClientProvider = apiClientProvider
        this.tokenServiceProvider = tokenServiceProvider
    }
}
