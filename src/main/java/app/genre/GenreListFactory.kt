/*
 * On each invoke, builds the content stream for one genre: the repository results are mapped
 * through the view model observer's map, then through DispatchFunction type 0, which returns each
 * value unchanged. A null genreId is requested as an empty string.
 */
package app.genre

import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableMap

class GenreListFactory(
        private val viewModel: GenreViewModel,
        private val genreId: String?,
        private val genreType: String) : () -> ObservableMap<Any, Any> {
    override fun invoke(): ObservableMap<Any, Any> {
        return ObservableMap<Any, Any>(
                ObservableMap<Any, Any>(
                        viewModel.contentRepository.getGenreContent(genreId ?: "", genreType) as Observable<Any>,
                        FunctionMapper(0, viewModel.observer::map as (Any?) -> Any?)
                ),
                DispatchFunction(0)
        )
    }
}
