/*
 * Builds a profile repository from the profile API and the metadata config, fetching both
 * providers each time get() runs.
 */
package app.di3

import app.network.api.MetadataConfig
import app.network.api.ProfileApi
import app.playback.ProfileRepository

class RepositoryFactory(
    val module: AppModule,
    val serviceProvider: javax.inject.Provider<ProfileApi>,
    val metadataProvider: javax.inject.Provider<MetadataConfig>
) : dagger.internal.Factory<ProfileRepository> {

    override fun get(): ProfileRepository {
        val service = serviceProvider.get()
        val metadataManager = metadataProvider.get()

        return ProfileRepository(service, metadataManager)
    }
}
