package app.kids

import io.reactivex.Observable

class KidsContentLoader(
    private val viewModel: KidsViewModel
) : () -> Observable<*> {

    override fun invoke(): Observable<*> {
        val repository = viewModel.contentRepository
        val endpointConfig = repository.metadataManager
        // Loads the metadata before landingNamesUrl is read, so the page URL is built from loaded
        // values.
        endpointConfig.checkMetadataLoaded()
        val url = endpointConfig.landingNamesUrl + "/kids?evaluate=5"
        return repository.service.getHomePage(url)
            .map(repository.contentCarouselsMapper)
            .map(viewModel.observer::map)
            .map { mediaRails ->
                mediaRails.toList()
            }
    }
}
