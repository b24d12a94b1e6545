/*
 * Tags each PlayResultsApiModel from an RxJava stream with the content and index fixed at
 * construction, giving one Triple per item.
 */
package app.playback

import au.com.velsarex.network.model.PlayResultsApiModel
import au.com.velsarex.network.model.home.Content
import io.reactivex.functions.Function as Mapper

class PlayResultTripleMapper(val assetDetails: Content, val index: Int) :
    Mapper<PlayResultsApiModel, Triple<Content, Int, PlayResultsApiModel>> {
    override fun apply(result: PlayResultsApiModel) =
        Triple(assetDetails, index, result)
}
