/*
 * Builds a credentials manager from an authentication API client and a credential storage, each
 * taken from its own provider on every get(), so each call returns a new manager.
 */
package app.di

import apiclient.ApiClientFactory
import com.auth0.android.authentication.AuthenticationAPIClient
import dagger.internal.Factory
import javax.inject.Provider
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.Storage as CredentialStorage

class AuthRepositoryFactory constructor(
    module: CoreModule,
    apiClientProvider: ApiClientFactory,
    storageProvider: StorageFactory) : Factory<Any?> {
    @JvmField val module: CoreModule
    @JvmField val apiClientProvider: Provider<AuthenticationAPIClient>
    @JvmField val storageProvider: Provider<CredentialStorage>

    override fun get(): Any? {
        val apiClient = apiClientProvider.get()
        val storage = storageProvider.get()
        return CredentialsManager(apiClient, storage)
    }

    init {
        this.module = module
        // The concrete factories are held through the Provider interface, so get() calls them like
        // any injected provider.
        this.apiClientProvider = apiClientProvider as Provider<AuthenticationAPIClient>
        this.storageProvider = storageProvider as Provider<CredentialStorage>
    }
}
