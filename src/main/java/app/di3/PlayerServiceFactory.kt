package app.di3

import dagger.internal.Preconditions
import app.network.api.MetadataApi
import retrofit2.Retrofit

/**
 * The provider's type depends on index: it must supply a Retrofit instance for 0 and a
 * PlayerConfig otherwise, or the cast fails.
 */
class PlayerServiceFactory(
    val module: Any,
    val provider: javax.inject.Provider<*>,
    val index: Int
) : dagger.internal.Factory<Any?> {

    // Index 0 creates the metadata service, any other index checks the HUD section.
    override fun get(): Any? {
        return if (index == 0) {
            val retrofit = provider.get() as Retrofit

            val _result = retrofit.create(MetadataApi::class.java)
            Preconditions.checkNotNullFromProvides(_result)
            _result
        } else {
            // The player config's HUD section check stands in PlayerServiceFactoryInternals.kt,
            // kept out: PlayerConfig and ConfigSection are of another version, found nowhere.
            throw UnsupportedOperationException("PlayerServiceFactory index $index")
        }
    }
}
