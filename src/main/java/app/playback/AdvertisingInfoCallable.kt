/*
 * Reads advertising id info with the owning repository's context and returns its ifa and lat as
 * PersonalisedAdsInfo.
 */
package app.playback

import app.ads.AdvertisingIdProvider
import au.com.velsarex.network.model.PersonalisedAdsInfo
import java.util.concurrent.Callable

class AdvertisingInfoCallable(val owner: AdContentRepository) : Callable<PersonalisedAdsInfo> {
    override fun call(): PersonalisedAdsInfo {
        // Runs on each subscription to the Single that advertisingInfo builds.
        val advertisingIdInfo = AdvertisingIdProvider.getAdvertisingIdInfo(owner.context)
        return PersonalisedAdsInfo(advertisingIdInfo.ifa, advertisingIdInfo.lat)
    }
}
