/*
 * Chooses the repository request that loads details for a click-through by its type: a show and
 * season, an asset, or a collection. A missing identifier is sent as an empty string. Any other
 * type, null included, emits a single empty list.
 */
package app.details

import au.com.velsarex.network.model.home.ClickThrough
import io.reactivex.Observable
import app.model.ClickThroughType

class ClickThroughDetailsLoader(
    private val viewModel: HomeViewModel,
) : (ClickThrough) -> Observable<Any> {
    override fun invoke(clickThrough: ClickThrough): Observable<Any> {
        return when (clickThrough.type) {
            ClickThroughType.SHOW -> {
                viewModel.contentRepository.getShowDetails(
                    clickThrough.show ?: "",
                    clickThrough.season ?: ""
                )
            }
            // The three asset types share one request, and the type name is sent lowercased with
            // hyphens, such as "shows-asset".
            ClickThroughType.ASSET, ClickThroughType.MOVIES_ASSET, ClickThroughType.SHOWS_ASSET -> {
                viewModel.contentRepository.getAssetDetails(
                    clickThrough.type?.toAssetType() ?: "",
                    clickThrough.asset ?: ""
                )
            }
            ClickThroughType.COLLECTION -> {
                viewModel.contentRepository.getCollection(
                    clickThrough.collection ?: ""
                )
            }
            else -> {
                Observable.just(emptyList<Any>())
            }
        }
    }
}

/** The asset type a details request names, as the server spells the click-through type: MOVIES_ASSET is "movies-asset". */
internal fun ClickThroughType.toAssetType(): String = name.lowercase().replace('_', '-')
