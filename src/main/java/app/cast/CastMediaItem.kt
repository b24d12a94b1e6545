/*
 * Holds a cast media item's stream type, metadata and custom JSON; contentId, contentUrl and
 * contentType are plain constructor parameters and are never stored as properties.
 */
package app.cast

import org.json.JSONObject

class CastMediaItem(
    contentId: String,
    contentUrl: String,
    contentType: String,
    val streamType: StreamType,
    val metaData: MetaData,
    val customData: JSONObject,
) {
    enum class StreamType {
        STREAM_TYPE_NONE,
        STREAM_TYPE_BUFFERED,
        STREAM_TYPE_LIVE
    }

    data class MetaData(
        var title: String = "",
        var subTitle:String = "",
        var badgeImage:String = ""
    )


}
