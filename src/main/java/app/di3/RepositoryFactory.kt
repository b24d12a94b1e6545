package app.di3

import app.network.api.MetadataConfig
import app.network.api.ProfileApi
import app.playback.ProfileRepository

/**
 * Builds a ProfileRepository from the profile API and metadata config.
 */
class RepositoryFactory(
    val module: AppModule,
    val serviceProvider: qj.a_2<ProfileApi>,
    val metadataProvider: qj.a_2<MetadataConfig>
) : qi.b_2<ProfileRepository> {

    override fun get(): ProfileRepository {
        val service = serviceProvider.get()
        val metadataManager = metadataProvider.get()

        return ProfileRepository(service, metadataManager)
    }
}
