package analytics2

import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Home
import carousel.CarouselRowModel
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.MobileCore
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import io.reactivex.functions.Function
import listing.ListingSource

internal class ExtensionRegistrationCallback(private val target: Any, private val kind: Int) : AdobeCallback<Any?>, Function<Any, Any?>,
    ListenerSet.Event<Any> {

    /**
     * Multiplying before dividing keeps small values from truncating. For example, 500000 with
     * sampleRate = 30 gives 15. The bounds passed are 0 and totalSamples - 1. (ExoPlayer's
     * BinarySearchSeeker.SeekTimestampConverter is protected, so this is no longer its override.)
     */
    fun timeUsToTargetTime(l: Long): Long {
        val streamMetadata = target as FlacStreamMetadata
        return Util.constrainValue(l * streamMetadata.sampleRate / 1000000L, 0L, streamMetadata.totalSamples - 1L)
    }

    override fun invoke(value: Any) {
        // ExoPlayer's PlaybackInfo is package-private: its playbackError is read from the player.
        val player = target as Player
        val listener = value as Player.Listener
        listener.onPlayerErrorChanged(player.playerError)
    }

    override fun call(value: Any?) {
        (target as String).let { s -> MobileCore.configureWithAppID(s) }
    }

    override fun apply(value: Any): Any? {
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
                return category.contents ?: emptyList<Any>()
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
