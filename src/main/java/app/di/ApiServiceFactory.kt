package app.di

import api.AuthService
import dagger.internal.Preconditions
import features.PlayerFeature
import dagger.internal.Factory
import player.PlayerConfig
import javax.inject.Provider
import retrofit2.Retrofit

// Provides the REST service (variant 0) or the DRM configuration of the player (any other variant).
class ApiServiceFactory constructor(
    module: Any,
    provider: Provider<*>,
    variant: Int) : Factory<Any?> {
    @JvmField val variant: Int
    @JvmField val module: Any
    @JvmField val provider: Provider<*>

    override fun get(): Any? {
        // Any variant other than 0 goes to the DRM branch.
        return when (this.variant) {
            0 -> {
                val retrofit = provider.get() as Retrofit
                val service = retrofit.create(AuthService::class.java)
                // Fails if the REST client yields no service for the interface.
                Preconditions.checkNotNullFromProvides(service)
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
