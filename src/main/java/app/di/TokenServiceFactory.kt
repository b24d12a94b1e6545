/*
 * Builds a token service credentials manager from a token service repository and a credential
 * storage. Both are pulled from providers on each get(), and a new manager is returned every time.
 */
package app.di

import dagger.internal.Factory
import javax.inject.Provider
import session.TokenRepositoryFactory
import app.auth3.TokenServiceRepository
import com.auth0.android.authentication.storage.Storage as CredentialStorage
import app.tokens.TokenServiceCredentialsManager

class TokenServiceFactory constructor(
    module: CoreModule,
    tokenServiceRepositoryProvider: TokenRepositoryFactory,
    storageProvider: Provider<CredentialStorage>) : Factory<Any?> {
    @JvmField val module: CoreModule
    @JvmField val tokenServiceRepositoryProvider: Provider<TokenServiceRepository>
    @JvmField val storageProvider: Provider<CredentialStorage>

    override fun get(): Any? {
        val tokenServiceRepository = tokenServiceRepositoryProvider.get()
        val storage = storageProvider.get()
        return TokenServiceCredentialsManager(tokenServiceRepository, storage)
    }

    init {
        this.module = module
        // The repository factory is held through the Provider interface, so get() reaches it like
        // any other provider and yields the repository.
        this.tokenServiceRepositoryProvider = tokenServiceRepositoryProvider as Provider<TokenServiceRepository>
        this.storageProvider = storageProvider
    }
}
