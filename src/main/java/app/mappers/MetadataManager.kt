/*
 * Builds the triple in two steps: first the countdown is read from the next page, then the owner's
 * ads repository is asked for the ads info, which AdsInfoTripleMapper folds into the triple.
 */
package app.mappers

import app.model.CategoryType
import app.playback.AdsInfoTripleMapper
import app.playback.BingePlaybackController
import au.com.velsarex.network.model.PersonalisedAdsInfo
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * A step of the controller's play request; [kind] 2 takes the video's content and the page of what
 * plays after it, and gives the content, the up-next countdown (0 without an up-next panel) and the
 * ads info for the play request (none when it can't be read).
 */
class MetadataManager(private val owner: BingePlaybackController, private val kind: Int) :
    Function<Pair<Content, Any?>, Single<Triple<Content, Int, PersonalisedAdsInfo?>>> {

    override fun apply(input: Pair<Content, Any?>): Single<Triple<Content, Int, PersonalisedAdsInfo?>> {
        val (content, next) = input
        // Only a Home counts; null, another type, no panels, no SYNOPOSIS_CAROUSEL panel or
        // anything else missing along the chain gives 0.
        val countdown = (next as? Home)?.panels
            ?.firstOrNull { it.categoryType == CategoryType.SYNOPOSIS_CAROUSEL }?.countdown ?: 0
        // Any error, whether from the lookup or from the mapper, is replaced by the triple without
        // ads info, so this step never fails the play request.
        return owner.adsRepository.advertisingInfo()
            .map(AdsInfoTripleMapper(content, countdown))
            .map<Triple<Content, Int, PersonalisedAdsInfo?>> { it }
            // Without Play services there is no advertising id: the request goes without ads info.
            .onErrorReturnItem(Triple(content, countdown, null))
    }
}
