package app.playback

import app.config.MetadataStore
import app.network.api.MetadataApi
import au.com.velsarex.network.model.Metadata
import io.reactivex.Single

/**
 * Holds the metadata API and its store together.
 */
class MetadataRepository(
    val metadataService: MetadataApi,
    val metadataStorage: MetadataStore,
) {

    /**
     * Fetches the metadata from [metadataUrl] and keeps it in the store, where the next metadata
     * config reads it.
     */
    fun getMetadata(metadataUrl: String): Single<Metadata> =
        metadataService.getMetadata(metadataUrl).doOnSuccess(metadataStorage::saveMetadata)
}
