package app.di3

import dagger.internal.Preconditions
import app.network.api.ProfileApi
import retrofit2.Retrofit

/**
 * Index 0 expects the provider to give Retrofit, any other index a PlayerConfig; a mismatched
 * provider fails the cast.
 */
class ProfileServiceFactory(
    val module: Any,
    val provider: javax.inject.Provider<*>,
    val index: Int
) : dagger.internal.Factory<Any?> {

    // Index 0 creates the profile service, any other index reads the still-watching section.
    override fun get(): Any? {
        return if (index == 0) {
            val retrofit = provider.get() as Retrofit

            val _result = retrofit.create(ProfileApi::class.java)
            Preconditions.checkNotNullFromProvides(_result)
            _result
        } else {
            // The player config's still-watching section stands in ProfileServiceFactoryInternals.kt,
            // kept out: PlayerConfig and ConfigSection are of another version, found nowhere.
            throw UnsupportedOperationException("ProfileServiceFactory index $index")
        }
    }
}
