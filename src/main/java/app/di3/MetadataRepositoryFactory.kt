package app.di3

/**
 * Builds a repository that takes the metadata API and its local store from their providers on
 * every call.
 */
class MetadataRepositoryFactory(
    val module: AppModule,
    val apiProvider: qj.a_2<app.network.api.MetadataApi>,
    val storageProvider: qj.a_2<app.config.MetadataStore>
) : qi.b_2<app.playback.MetadataRepository> {

    override fun get(): app.playback.MetadataRepository {
        val service = apiProvider.get()
        val storage = storageProvider.get()

        return app.playback.MetadataRepository(service, storage)
    }
}
