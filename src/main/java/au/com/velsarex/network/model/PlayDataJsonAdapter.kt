/*
 * Converts PlayData to and from JSON with Moshi, using one delegate adapter per field type, each
 * built once from the Moshi instance passed in. fromJson walks the object's names, matches each
 * one by index against a fixed option list and hands the value to the matching delegate. toJson
 * writes all ten names in declaration order. No field is required, and fields missing from the
 * input stay null.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlayDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlayData>() {
    /**
     * selectName returns a name's index in this list, so the order here must match the numbered
     * branches in fromJson. Any name not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("assetId", "assetTitle",
        "categoryId", "duration", "isLive", "isDrmProtected", "recommendedStream",
        "alternativeStreams", "playerEventRequest", "markers")

    /**
     * One String adapter is shared by assetId, assetTitle and categoryId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "assetId")

    /**
     * javaObjectType requests the boxed Float, so a JSON null maps to a null duration instead of
     * failing as a primitive float would.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "duration")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLive")

    private val nullablePlayStreamAdapter: JsonAdapter<PlayStream?> =
        moshi.adapter(PlayStream::class.java, emptySet(), "recommendedStream")

    /**
     * Types.newParameterizedType builds the List<PlayStream> type, so Moshi supplies a collection
     * adapter that uses a PlayStream element adapter.
     */
    private val nullableListOfPlayStreamAdapter: JsonAdapter<List<PlayStream>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PlayStream::class.java),
            emptySet(), "alternativeStreams")

    private val nullablePlayerEventRequestApiModelAdapter: JsonAdapter<PlayerEventRequestApiModel?>
        = moshi.adapter(PlayerEventRequestApiModel::class.java, emptySet(), "playerEventRequest")

    private val nullableListOfMarkerAdapter: JsonAdapter<List<Marker>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Marker::class.java), emptySet(),
            "markers")

    /**
     * The locals start as null and are overwritten as their names appear, so if a key repeats, the
     * last value wins.
     */
    override fun fromJson(reader: JsonReader): PlayData {
        var assetId: String? = null
        var assetTitle: String? = null
        var categoryId: String? = null
        var duration: Float? = null
        var isLive: Boolean? = null
        var isDrmProtected: Boolean? = null
        var recommendedStream: PlayStream? = null
        var alternativeStreams: List<PlayStream>? = null
        var playerEventRequest: PlayerEventRequestApiModel? = null
        var markers: List<Marker>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> assetId = nullableStringAdapter.fromJson(reader)
                1 -> assetTitle = nullableStringAdapter.fromJson(reader)
                2 -> categoryId = nullableStringAdapter.fromJson(reader)
                3 -> duration = nullableFloatAdapter.fromJson(reader)
                4 -> isLive = nullableBooleanAdapter.fromJson(reader)
                5 -> isDrmProtected = nullableBooleanAdapter.fromJson(reader)
                6 -> recommendedStream = nullablePlayStreamAdapter.fromJson(reader)
                7 -> alternativeStreams = nullableListOfPlayStreamAdapter.fromJson(reader)
                8 -> playerEventRequest = nullablePlayerEventRequestApiModelAdapter.fromJson(reader)
                9 -> markers = nullableListOfMarkerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next hasNext and
                    // selectName calls would land on the unknown value instead of the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Because nothing is required, an empty object {} yields a PlayData with all ten values
        // null.
        return PlayData(
            assetId = assetId,
            assetTitle = assetTitle,
            categoryId = categoryId,
            duration = duration,
            isLive = isLive,
            isDrmProtected = isDrmProtected,
            recommendedStream = recommendedStream,
            alternativeStreams = alternativeStreams,
            playerEventRequest = playerEventRequest,
            markers = markers
        )
    }

    override fun toJson(writer: JsonWriter, value: PlayData?) {
        if (value == null) {
            // This adapter handles only non-null PlayData; the nullSafe() wrapper is what adds
            // null handling.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null; whether those null pairs reach the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("assetId")
        nullableStringAdapter.toJson(writer, value.assetId)
        writer.name("assetTitle")
        nullableStringAdapter.toJson(writer, value.assetTitle)
        writer.name("categoryId")
        nullableStringAdapter.toJson(writer, value.categoryId)
        writer.name("duration")
        nullableFloatAdapter.toJson(writer, value.duration)
        writer.name("isLive")
        nullableBooleanAdapter.toJson(writer, value.isLive)
        writer.name("isDrmProtected")
        nullableBooleanAdapter.toJson(writer, value.isDrmProtected)
        writer.name("recommendedStream")
        nullablePlayStreamAdapter.toJson(writer, value.recommendedStream)
        writer.name("alternativeStreams")
        nullableListOfPlayStreamAdapter.toJson(writer, value.alternativeStreams)
        writer.name("playerEventRequest")
        nullablePlayerEventRequestApiModelAdapter.toJson(writer, value.playerEventRequest)
        writer.name("markers")
        nullableListOfMarkerAdapter.toJson(writer, value.markers)
        writer.endObject()
    }

    /**
     * Yields the text GeneratedJsonAdapter(PlayData).
     */
    override fun toString(): String {
        return buildString(29) {
            append("GeneratedJsonAdapter")
            append('(')
            append("PlayData")
            append(')')
        }
    }
}
