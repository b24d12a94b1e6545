package playback4

import analytics2.ExtensionRegistrationCallback
import io.reactivex.internal.operators.observable.ObservableMap

class WatchlistContentSupplier(val viewModel: WatchlistViewModel) : () -> Any {
    override fun invoke(): Any {
        val repository = viewModel.contentRepository
        val config = repository.metadataManager
        // The metadata must be loaded before landingNamesUrl is read.
        config.checkMetadataLoaded()
        val url = config.landingNamesUrl + "/watchlist?evaluate=5"
        // Chain: fetch the page and keep its standard carousels, make them rows, then add the
        // search barrel and the nav bar row (the view model is a ListingSource).
        val contentPage = ObservableMap(repository.service.getHomePage(url), repository.standardCarouselsMapper)
        val carousels = ObservableMap(contentPage, SwitchFunction(viewModel.observer::map, 0))
        return ObservableMap(carousels, ExtensionRegistrationCallback(viewModel, 1))
    }
}
