package app.di

import com.auth0.android.Auth0 as Auth0Account
import auth2.Auth0Credentials
import features.PlayerFeature
import dagger.internal.Factory
import player.PlayerConfig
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
            else -> {
                val playerConfig = provider.get() as PlayerConfig
                PlayerFeature.KEY_MOMENTS.verify(playerConfig)
                // This branch only verifies the feature and always yields null.
                null
            }
        }
    }

    init {
        this.variant = variant
        this.module = module
        this.provider = provider
    }
}
