/*
 * Converts a MediaInfo into the app's CastMediaItem and delivers it as the one success value of a
 * Single; the companion's converter can also be called directly. A missing string becomes empty,
 * an unknown stream type becomes NONE, and missing custom data becomes an empty JSON object.
 */
package castmedia

import app.cast.CastMediaItem
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import org.json.JSONObject

/** Reads the content that plays on the receiver from its media info. */
class CastContentSource(private val mediaInfo: MediaInfo) : SingleOnSubscribe<CastMediaItem> {

    override fun subscribe(emitter: SingleEmitter<CastMediaItem>) {
        emitter.onSuccess(toCastMediaItem(mediaInfo))
    }

    companion object {
        fun toCastMediaItem(info: MediaInfo): CastMediaItem {
            // Metadata may be null, so each field below falls back to an empty string; the image
            // is the first image's URL, if any.
            val metadata = info.metadata
            return CastMediaItem(
                info.contentId,
                info.contentUrl.orEmpty(),
                info.contentType.orEmpty(),
                when (info.streamType) {
                    // Only buffered and live carry over; MediaInfo's none and invalid types both
                    // fall to STREAM_TYPE_NONE.
                    MediaInfo.STREAM_TYPE_BUFFERED -> CastMediaItem.StreamType.STREAM_TYPE_BUFFERED
                    MediaInfo.STREAM_TYPE_LIVE -> CastMediaItem.StreamType.STREAM_TYPE_LIVE
                    else -> CastMediaItem.StreamType.STREAM_TYPE_NONE
                },
                CastMediaItem.MetaData(
                    metadata?.getString(MediaMetadata.KEY_TITLE).orEmpty(),
                    metadata?.getString(MediaMetadata.KEY_SUBTITLE).orEmpty(),
                    metadata?.images?.firstOrNull()?.url?.toString().orEmpty()
                ),
                info.customData ?: JSONObject()
            )
        }
    }
}
