/*
 * Wraps AdsRemovalUtils.removingAds as a two-argument function value that takes a Duration and a
 * list and returns a Duration.
 */
package app.classification

import ads.AdsRemovalUtils
import java.time.Duration
import kotlin.jvm.internal.FunctionReferenceImpl

class RemovingAdsReference : FunctionReferenceImpl(
    2,
    AdsRemovalUtils::class.java,
    "removingAds",
    "removingAds(Ljava/time/Duration;Ljava/util/List;)Ljava/time/Duration;",
    1
), Function2<Duration, List<*>, Duration> {
    override fun invoke(p0: Duration, p1: List<*>): Duration =
        AdsRemovalUtils.removingAds(p0, p1)

    companion object {
        // A single shared instance that can be passed wherever a (Duration, List) to Duration
        // function is expected.
        val instance = RemovingAdsReference()
    }
}
