package app.kids

import io.reactivex.Single

class KidsContentLoader(
    private val viewModel: KidsViewModel
) : () -> Single<*> {

    override fun invoke(): Single<*> {
        val repository = viewModel.contentRepository
        val endpointConfig = repository.metadataManager
        // Loads the metadata before landingNamesUrl is read, so the page URL is built from loaded
        // values.
        endpointConfig.checkMetadataLoaded()
        val url = endpointConfig.landingNamesUrl + "/kids?evaluate=5"
        return repository.service.getHomePage(url)
            .map(repository.showMapper)
            .map(viewModel.carouselMapper)
            .map { mediaRails ->
                mediaRails.toList()
            }
    }
}
