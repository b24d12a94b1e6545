/*
 * Builds a new page stream on every call. It first checks that metadata is loaded, then requests
 * the landing page for the view model's page name with evaluate=5. The result is mapped into
 * carousel rows, then through the view model's observer mapper, and last through the extension
 * registration step.
 */
package app.movie

import analytics2.ExtensionRegistrationCallback
import app.kids.ListMapper
import io.reactivex.Observable

/**
 * Builds the movies (or shows) page stream each time it is invoked.
 */
class MoviePageLoader(private val viewModel: MovieViewModel) :
    () -> Observable<*> {
    private fun movies(viewModel: MovieViewModel): Observable<*> =
        with(viewModel.contentRepository) {
            metadataManager.checkMetadataLoaded()

            val path =
                metadataManager.landingNamesUrl + "/${viewModel.page}?evaluate=5"
            service.getHomePage(path)
                .map(ListMapper(1, contentCarouselsMapper as (Any?) -> List<Any>))
                .map(ContentMapper(0, viewModel.observer::map))
                .map(ExtensionRegistrationCallback(viewModel, 1))
        }

    override fun invoke(): Observable<*> {
        return movies(viewModel)
    }
}
