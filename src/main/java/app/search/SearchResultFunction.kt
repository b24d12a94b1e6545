package app.search

import androidx.arch.core.util.Function as MapFunction
import androidx.lifecycle.MutableLiveData
import app.ui2.Result2
import au.com.velsarex.network.model.home.CarouselCategory

/**
 * kind picks the role: 0 maps search results, 1 maps a token-poll error to a
 * DeviceAuthState, anything else builds the up-next single (those two stand in
 * SearchResultFunctionInternals.kt, kept out).
 */
class SearchResultFunction(val target: Any, val kind: Int) : MapFunction<Any?, Any?> {
    override fun apply(value: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val viewModel = target as SearchViewModel
                val result = value as Result2<*>
                var mapped: Result2<*> = Result2.Loading
                // Non-loading results, errors included, become a Success with the header first;
                // missing data maps as an empty list, so the header is always present.
                if (result != Result2.Loading) {
                    val data = result.getValue() as List<Any?>?
                    mapped = Result2.Success(
                        listOf(viewModel.searchBarVM) +
                            (viewModel.observer.map((data ?: emptyList()) as List<CarouselCategory>) as Iterable<Any?>)
                    )
                }
                MutableLiveData(mapped)
            }
            else -> {
                // The token-poll and up-next branches stand in SearchResultFunctionInternals.kt, kept out.
                throw UnsupportedOperationException("SearchResultFunction type $kind")
            }
        }
    }

}
