package app.di

import injection.Factory
import providers.Provider2
import session.TokenRepositoryFactory
import session.TokenServiceRepository
import storage.CredentialStorage
import app.tokens.TokenServiceCredentialsManager

class TokenServiceFactory constructor(
    module: CoreModule,
    tokenServiceRepositoryProvider: TokenRepositoryFactory,
    storageProvider: Provider2<CredentialStorage>) : Factory<Any?> {
    @JvmField val module: CoreModule
    @JvmField val tokenServiceRepositoryProvider: Provider2<TokenServiceRepository>
    @JvmField val storageProvider: Provider2<CredentialStorage>

    /**
     * Builds a new credentials manager on every get.
     */
    override fun get(): Any? {
        val tokenServiceRepository = tokenServiceRepositoryProvider.get()
        val storage = storageProvider.get()
        return TokenServiceCredentialsManager(tokenServiceRepository, storage)
    }

    init {
        this.module = module
        // An unchecked cast; the repository factory is assumed to yield TokenServiceRepository
        // instances.
        this.tokenServiceRepositoryProvider = tokenServiceRepositoryProvider as Provider2<TokenServiceRepository>
        this.storageProvider = storageProvider
    }
}
