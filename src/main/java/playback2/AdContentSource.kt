package playback2

import io.reactivex.Single

/** The ad breaks of a stream with server-inserted ads, read from its ad tracking address. */
interface AdContentSource {
    fun getAdGroups(adTrackingUrl: String): Single<List<AdBreak.Group>>
}
