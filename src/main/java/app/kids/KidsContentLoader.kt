package app.kids

import io.reactivex.Single

class KidsContentLoader(
    private val viewModel: KidsViewModel
) : () -> Single<*> {

    override fun invoke(): Single<*> {
        val repository = viewModel.contentRepository
        val endpointConfig = repository.endpointConfig
        // Loads the endpoint config before baseUrl is read, so the page URL is built from loaded
        // values.
        endpointConfig.ensureLoaded()
        val url = endpointConfig.baseUrl + "/kids?evaluate=5"
        return repository.service.getContentPageData(url)
            .map(repository.showMapper)
            .map(viewModel.carouselMapper)
            .map { mediaRails ->
                mediaRails.toList()
            }
    }
}
