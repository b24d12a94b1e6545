/*
 * Tags each PersonalisedAdsInfo from an RxJava stream with the content and index fixed at
 * construction, giving one Triple per item.
 */
package app.playback

import au.com.velsarex.network.model.PersonalisedAdsInfo
import au.com.velsarex.network.model.home.Content
import io.reactivex.functions.Function as Mapper

class AdsInfoTripleMapper(val assetDetails: Content, val index: Int) :
    Mapper<PersonalisedAdsInfo, Triple<Content, Int, PersonalisedAdsInfo>> {
    override fun apply(info: PersonalisedAdsInfo) =
        Triple(assetDetails, index, info)
}
