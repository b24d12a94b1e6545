/*
 * Makes sure metadata is loaded, then fetches panels from the metadata's panels URL and returns
 * the service result.
 */
package app.carousel

import app.playback.HomeRepository

class StoredTokenProvider(private val repository: HomeRepository): () -> Any {

    override fun invoke(): Any {
        return repository.run {
            metadataManager.checkMetadataLoaded()
            service.fetchPanels(metadataManager.panelsUrl)
        }
    }
}
