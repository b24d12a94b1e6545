package app.di

import com.auth0.android.Auth0 as Auth0Account
import auth2.Auth0Credentials
import dagger.internal.Factory
import javax.inject.Provider

// Provides the Auth0 account (variant 0) or checks the key moments feature (any other variant).
class Auth0CredentialsFactory constructor(
    module: Any,
    provider: Provider<*>,
    variant: Int) : Factory<Any?> {
    @JvmField val variant: Int
    @JvmField val module: Any
    @JvmField val provider: Provider<*>

    override fun get(): Any? {
        // Variant 0 needs Auth0Credentials from the provider; any other variant needs a
        // PlayerConfig.
        return when (this.variant) {
            0 -> {
                val credentials = provider.get() as Auth0Credentials
                Auth0Account(credentials.clientId, credentials.domain)
            }
            // The key moments check on the player config stands in Auth0CredentialsFactoryInternals.kt,
            // kept out: PlayerConfig and PlayerFeature are of another version, found nowhere.
            else -> throw UnsupportedOperationException("Auth0CredentialsFactory variant $variant")
        }
    }

    init {
        this.variant = variant
        this.module = module
        this.provider = provider
    }
}
