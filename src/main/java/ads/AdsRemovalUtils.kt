/*
 * Adapts the timeline's Duration.removingAds extension for callers holding an untyped list:
 * entries that are not AdGroup are dropped before the call.
 */
package ads

import app.model.AdGroup
import java.time.Duration
import timeline.removingAds

object AdsRemovalUtils {
    /** The content position of [duration], a player position, with the ad breaks left out. */
    fun removingAds(duration: Duration, adGroups: List<*>): Duration =
        duration.removingAds(adGroups.filterIsInstance<AdGroup>())
}
