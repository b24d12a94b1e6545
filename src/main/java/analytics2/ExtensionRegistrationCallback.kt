package analytics2

import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Home
import carousel.CarouselRowModel
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.MobileCore
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import hc.e1_2
import hc.g1_2
import listing.ListingSource
import util.func.e_2

internal class ExtensionRegistrationCallback(private val target: Any, private val kind: Int) : AdobeCallback<Any?>, e_2<Any?, Any?>,
    ListenerSet.Event<Any?>, BinarySearchSeeker.SeekTimestampConverter {

    /**
     * Multiplying before dividing keeps small values from truncating. For example, 500000 with
     * sampleRate = 30 gives 15. The bounds passed are 0 and totalSamples - 1.
     */
    override fun timeUsToTargetTime(l: Long): Long {
        val streamMetadata = target as FlacStreamMetadata
        return Util.constrainValue(l * streamMetadata.sampleRate / 1000000L, 0L, streamMetadata.totalSamples - 1L)
    }

    override fun invoke(value: Any?) {
        val playbackInfo = target as e1_2
        val listener = value as g1_2.c_2
        listener.H(playbackInfo.f)
    }

    override fun call(value: Any?) {
        (target as String).let { s -> MobileCore.configureWithAppID(s) }
    }

    override fun apply(value: Any?): Any? {
        when (kind) {
            1 -> {
                val hmm = target as ListingSource
                // Extra items come after the categories, then footer items, in that order.
                return (value as List<CarouselCategory>).asSequence().plus(hmm.extraItems).plus(hmm.footerItems).toList()
            }
            2 -> {
                val hmm = target as CarouselRowModel
                val category = value as CarouselCategory
                // Only a non-null empty list triggers onEmpty. Null contents skip it but still
                // return an empty list.
                if (category.contents?.isEmpty() == true) {
                    hmm.onEmpty?.invoke(hmm)
                }
                val P =
                    if (category.title.isNullOrEmpty()) hmm.category.title else category.title
                hmm.title = P
                return category.contents ?: emptyList()
            }
            else -> {
                // Any kind other than 1 or 2 treats target as a function of Home.
                val _cb = target as (Home) -> Any?
                val nk = value as Home
                return _cb.invoke(nk) as List<*>
            }
        }
    }
}
