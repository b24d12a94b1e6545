package app.di

import app.network.api.AuthApi as AuthService
import dagger.internal.Preconditions
import dagger.internal.Factory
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
            // The player config's DRM configuration stands in ApiServiceFactoryInternals.kt, kept out:
            // PlayerConfig and PlayerFeature are of another version, found nowhere.
            else -> throw UnsupportedOperationException("ApiServiceFactory variant $variant")
        }
    }

    init {
        this.variant = variant
        this.module = module
        this.provider = provider
    }
}
