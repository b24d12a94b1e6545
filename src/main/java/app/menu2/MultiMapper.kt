package app.menu2

import android.database.Cursor
import android.os.Bundle
import au.com.velsarex.network.model.home.CarouselCategory
import auth2.TokenServiceCredentials
import codec.CodecInfo
import codec.CodecSelector
import database.CursorQueries
import functions.Mapper
import media.Bundled
import media.ThumbChoice
import reactive.Deferred
import session.AuthDomain
import streams.StreamType
import util.Checks
import util.DeviceUtil

/**
 * Shared implementation of several small callbacks; [kind] selects what [apply] maps:
 * 0 a credential to the stream types its user may play, 1 a carousel category to its
 * contents, anything else a cursor to the first column of its next row.
 */
class MultiMapper(val kind: Int) : Mapper, CursorQueries.RowMapper, Bundled.Creator, CodecSelector.Scorer {

    override fun testCodec(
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

    override fun apply(t: Any?): Any {
        return when (kind) {
            0 -> {
                val credential = t as TokenServiceCredentials
                // A missing user or unknown quality still allows SD only.
                val streamTypes = when (AuthDomain.user(credential)?.quality) {
                    "sd" -> listOf(StreamType.SD)
                    "hd", "fhd", "all" -> listOf(StreamType.SD, StreamType.HD)
                    else -> listOf(StreamType.SD)
                }
                Deferred.just(streamTypes)
            }

            // Null contents map to an empty list.
            1 -> (t as CarouselCategory).contents ?: emptyList()

            else -> {
                val cursor = t as Cursor
                // Advances the cursor one row. Returns 0L once no rows are left.
                if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }
        }
    }

    override fun fromBundle(bundle: Bundle): Bundled {
        // The bundle must hold 3 under the first key, otherwise the check fails.
        Checks.checkArgument(bundle.getInt(ThumbChoice.keyFor(0), -1) == 3)
        // The second key gates whether the third key is read at all.
        return if (bundle.getBoolean(ThumbChoice.keyFor(1), false)) {
            ThumbChoice(bundle.getBoolean(ThumbChoice.keyFor(2), false))
        } else {
            ThumbChoice()
        }
    }
}
