/*
 * Pairs the metadata API with a metadata store in a new repository on each call, reading both
 * providers every time.
 */
package app.di3

class MetadataRepositoryFactory(
    val module: AppModule,
    val apiProvider: javax.inject.Provider<app.network.api.MetadataApi>,
    val storageProvider: javax.inject.Provider<app.config.MetadataStore>
) : dagger.internal.Factory<app.playback.MetadataRepository> {

    override fun get(): app.playback.MetadataRepository {
        val service = apiProvider.get()
        val storage = storageProvider.get()

        return app.playback.MetadataRepository(service, storage)
    }
}
