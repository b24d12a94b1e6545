package app.di3

import dagger.internal.Preconditions
import app.network.api.ConfigApi
import retrofit2.Retrofit

/**
 * Like the other indexed factories, the meaning of provider depends on index: Retrofit for 0,
 * PlayerConfig otherwise.
 */
class ContentServiceFactory(
    val module: Any,
    val provider: javax.inject.Provider<*>,
    val index: Int
) : dagger.internal.Factory<Any?> {

    // Index 0 creates the config service, any other index reads the video section.
    override fun get(): Any? {
        return if (index == 0) {
            val retrofit = provider.get() as Retrofit

            val _result = retrofit.create(ConfigApi::class.java)
            Preconditions.checkNotNullFromProvides(_result)
            _result
        } else {
            // The player config's video section stands in ContentServiceFactoryInternals.kt,
            // kept out: PlayerConfig and ConfigSection are of another version, found nowhere.
            throw UnsupportedOperationException("ContentServiceFactory index $index")
        }
    }
}
