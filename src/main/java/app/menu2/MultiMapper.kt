package app.menu2

import android.database.Cursor
import android.os.Bundle
import au.com.velsarex.network.model.home.CarouselCategory
import auth2.TokenServiceCredentials
import auth2.toUser
import app.model.QualityOption as StreamType
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.ThumbRating as ThumbChoice
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo as CodecInfo
import com.google.android.exoplayer2.util.Assertions as Checks
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.util.Util as DeviceUtil
import io.reactivex.Single as Deferred
import io.reactivex.functions.Function

/**
 * Shared implementation of several small callbacks; [kind] selects what [apply] maps:
 * 0 a credential to the stream types its user may play, 1 a carousel category to its
 * contents, anything else a cursor to the first column of its next row.
 */
class MultiMapper(val kind: Int) : Function<Any, Any>, Bundleable.Creator<Bundleable> {

    /** Scores a decoder by its name (ExoPlayer's own score provider is private to it). */
    fun testCodec(
        codecInformation: Any,
    ): Int {
        val name: String = (codecInformation as CodecInfo).name
        return when {
            // Labels starting with these prefixes score highest.
            name.startsWith("OMX.google") || name.startsWith("c2.android") -> 1
            else ->
                if (DeviceUtil.SDK_INT < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") {
                    -1
                } else {
                    // Decoders that are neither preferred nor excluded get a neutral score.
                    0
                }
        }
    }

    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> {
                val credential = t as TokenServiceCredentials
                // A missing user or unknown quality still allows SD only.
                val streamTypes = when (credential.toUser()?.quality) {
                    "sd" -> listOf(StreamType.SD)
                    "hd", "fhd", "all" -> listOf(StreamType.SD, StreamType.HD)
                    else -> listOf(StreamType.SD)
                }
                Deferred.just(streamTypes)
            }

            // Null contents map to an empty list.
            1 -> (t as CarouselCategory).contents ?: emptyList<Any>()

            else -> {
                val cursor = t as Cursor
                // Advances the cursor one row. Returns 0L once no rows are left.
                if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }
        }
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        // The bundle must hold 3 under the first key, otherwise the check fails.
        Checks.checkArgument(bundle.getInt(Util.intToStringMaxRadix(0), -1) == 3)
        // The second key gates whether the third key is read at all.
        return if (bundle.getBoolean(Util.intToStringMaxRadix(1), false)) {
            ThumbChoice(bundle.getBoolean(Util.intToStringMaxRadix(2), false))
        } else {
            ThumbChoice()
        }
    }
}
