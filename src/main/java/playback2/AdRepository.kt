/*
 * Fetches a stream's ad groups once, from its ad tracking address.
 */
package playback2

import app.model.AdGroup
import io.reactivex.Single

/**
 * Source of a stream's ad breaks for the playback UI view model.
 */
interface AdRepository {
    fun getAdGroups(adTrackingUrl: String): Single<List<AdGroup>>
}
