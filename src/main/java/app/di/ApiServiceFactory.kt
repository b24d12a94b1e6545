package app.di

import api.AuthService
import checks.Checks
import features.PlayerFeature
import injection.Factory
import player.PlayerConfig
import providers.Provider2
import rest.RestClient

// Provides the REST service (variant 0) or the DRM configuration of the player (any other variant).
class ApiServiceFactory constructor(
    module: Any,
    provider: Provider2<*>,
    variant: Int) : Factory<Any?> {
    @JvmField val variant: Int
    @JvmField val module: Any
    @JvmField val provider: Provider2<*>

    override fun get(): Any? {
        // Any variant other than 0 goes to the DRM branch.
        return when (this.variant) {
            0 -> {
                val retrofit = provider.get() as RestClient
                val service = retrofit.create(AuthService::class.java)
                // Fails if the REST client yields no service for the interface.
                Checks.requireProvided(service)
                service
            }
            else -> {
                val playerConfig = provider.get() as PlayerConfig
                // Verification runs before the DRM config is returned; the provider must supply a
                // PlayerConfig here.
                PlayerFeature.DRM.verify(playerConfig)
                playerConfig.drmConfig
            }
        }
    }

    init {
        this.variant = variant
        this.module = module
        this.provider = provider
    }
}
