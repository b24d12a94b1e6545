package app.playback

import app.config.MetadataStore
import app.network.api.MetadataApi

/**
 * Holds the metadata API and its store together.
 */
class MetadataRepository(
    val metadataService: MetadataApi,
    val metadataStorage: MetadataStore,
) {

}
