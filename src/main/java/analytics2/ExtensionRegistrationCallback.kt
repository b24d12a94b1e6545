/*
 * One class acts as an Adobe callback, an RxJava mapping function and an ExoPlayer listener event,
 * and each method casts target to a different type. call configures the Adobe SDK with target as
 * the app id, invoke reports the player's current error to one listener, and apply uses kind to
 * pick a branch. Only the method that matches the object passed at construction can be called; any
 * other method throws ClassCastException.
 */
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

/**
 * kind is read only by apply; call, invoke and timeUsToTargetTime ignore it.
 */
internal class ExtensionRegistrationCallback(private val target: Any, private val kind: Int) : AdobeCallback<Any?>, Function<Any, Any?>,
    ListenerSet.Event<Any> {

    /**
     * Multiplying before dividing keeps small values from truncating. For example, 500000 with
     * sampleRate = 30 gives 15. The bounds passed are 0 and totalSamples - 1. (ExoPlayer's
     * BinarySearchSeeker.SeekTimestampConverter is protected, so this is no longer its override.)
     */
    fun timeUsToTargetTime(timeUs: Long): Long {
        val streamMetadata = target as FlacStreamMetadata
        return Util.constrainValue(timeUs * streamMetadata.sampleRate / 1000000L, 0L, streamMetadata.totalSamples - 1L)
    }

    override fun invoke(value: Any) {
        // ExoPlayer's PlaybackInfo is package-private: its playbackError is read from the player.
        val player = target as Player
        val listener = value as Player.Listener
        // playerError may be null here and is passed on unchanged, so listeners also hear that an
        // error has cleared.
        listener.onPlayerErrorChanged(player.playerError)
    }

    override fun call(value: Any?) {
        (target as String).let { s -> MobileCore.configureWithAppID(s) }
    }

    override fun apply(value: Any): Any? {
        when (kind) {
            1 -> {
                val source = target as ListingSource
                // Kind 1 keeps the incoming categories first, then extraItems, then footerItems;
                // for example, 3 categories, 1 extra item and 2 footer items give a list of 6.
                return (value as List<CarouselCategory>).asSequence().plus(source.extraItems).plus(source.footerItems).toList()
            }
            2 -> {
                val rowModel = target as CarouselRowModel
                val category = value as CarouselCategory
                // onEmpty fires only when contents is non-null and empty; null contents skip it
                // but still return an empty list below.
                if (category.contents?.isEmpty() == true) {
                    rowModel.onEmpty?.invoke(rowModel)
                }
                // An incoming title that is null or empty falls back to the row's own category
                // title.
                rowModel.title =
                    if (category.title.isNullOrEmpty()) rowModel.category.title else category.title
                return category.contents ?: emptyList<Any>()
            }
            else -> {
                // Every kind other than 1 or 2 lands here; the mapper must return a non-null List,
                // or the cast below throws.
                val homeMapper = target as (Home) -> Any?
                val home = value as Home
                return homeMapper.invoke(home) as List<*>
            }
        }
    }
}
