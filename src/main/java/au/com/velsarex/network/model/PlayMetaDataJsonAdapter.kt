/*
 * Converts PlayMetaData to and from JSON objects through Moshi. The constructor asks the Moshi
 * instance for one delegate adapter per value type, and properties of the same type share that
 * adapter. fromJson matches each property name to an index in options, hands the value to the
 * matching delegate, and builds the data class only after the object closes. toJson writes every
 * property in a fixed order, handing each value, null included, to its delegate.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlayMetaDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlayMetaData>() {

    /**
     * selectName returns a name's position in this list, for example "assetId" gives 4. The when
     * in fromJson depends on those positions, so reordering names here without renumbering the
     * branches would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "startTime",
        "endTime",
        "duration",
        "transmissionTime",
        "assetId",
        "assetType",
        "assetTitle",
        "categoryId",
        "channel",
        "episodeTitle",
        "season",
        "title",
        "tvShow",
        "profileId",
        "videoAsset",
        "markers",
        "isLive"
    )
    /**
     * Float::class.javaObjectType asks for the boxed Float, so a JSON null can come back as null.
     * This one adapter serves startTime, endTime and duration alike.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "startTime")
    /**
     * This single string adapter is shared by all twelve String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "transmissionTime")
    /**
     * Types.newParameterizedType builds the List<Marker> type, so Moshi decodes each array element
     * with its Marker adapter.
     */
    private val nullableListOfMarkerAdapter: JsonAdapter<List<Marker>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, Marker::class.java),
                    emptySet(),
                    "markers"
            )
    /**
     * The boxed Boolean type lets an explicit JSON null come back as null rather than failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLive")

    /**
     * Each local keeps its starting value if its key is absent. If a key repeats, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): PlayMetaData {
        var startTime: Float? = null
        var endTime: Float? = null
        var duration: Float? = null
        var transmissionTime: String? = null
        var assetId: String? = null
        var assetType: String? = null
        var assetTitle: String? = null
        var categoryId: String? = null
        var channel: String? = null
        var episodeTitle: String? = null
        var season: String? = null
        var title: String? = null
        var tvShow: String? = null
        var profileId: String? = null
        var videoAsset: String? = null
        var markers: List<Marker>? = null
        // Starting at false means a missing "isLive" key gives false, matching the constructor
        // default, while an explicit null stores null.
        var isLive: Boolean? = false

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name makes selectName return -1, and both the name and its value must
            // then be skipped. Otherwise the next pass would read the leftover value as a name.
            when (reader.selectName(options)) {
                0 -> startTime = nullableFloatAdapter.fromJson(reader)
                1 -> endTime = nullableFloatAdapter.fromJson(reader)
                2 -> duration = nullableFloatAdapter.fromJson(reader)
                3 -> transmissionTime = nullableStringAdapter.fromJson(reader)
                4 -> assetId = nullableStringAdapter.fromJson(reader)
                5 -> assetType = nullableStringAdapter.fromJson(reader)
                6 -> assetTitle = nullableStringAdapter.fromJson(reader)
                7 -> categoryId = nullableStringAdapter.fromJson(reader)
                8 -> channel = nullableStringAdapter.fromJson(reader)
                9 -> episodeTitle = nullableStringAdapter.fromJson(reader)
                10 -> season = nullableStringAdapter.fromJson(reader)
                11 -> title = nullableStringAdapter.fromJson(reader)
                12 -> tvShow = nullableStringAdapter.fromJson(reader)
                13 -> profileId = nullableStringAdapter.fromJson(reader)
                14 -> videoAsset = nullableStringAdapter.fromJson(reader)
                15 -> markers = nullableListOfMarkerAdapter.fromJson(reader)
                16 -> isLive = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader just past this object, ready for whatever
        // the caller reads next, such as the next array element.
        reader.endObject()
        return PlayMetaData(
                startTime = startTime,
                endTime = endTime,
                duration = duration,
                transmissionTime = transmissionTime,
                assetId = assetId,
                assetType = assetType,
                assetTitle = assetTitle,
                categoryId = categoryId,
                channel = channel,
                episodeTitle = episodeTitle,
                season = season,
                title = title,
                tvShow = tvShow,
                profileId = profileId,
                videoAsset = videoAsset,
                markers = markers,
                isLive = isLive
        )
    }

    /**
     * A null top-level value throws here instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: PlayMetaData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null. Whether "name": null actually appears
        // depends on the writer's serializeNulls setting, since Moshi's JsonWriter otherwise drops
        // null values together with their names.
        writer.beginObject()
        writer.name("startTime")
        nullableFloatAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        nullableFloatAdapter.toJson(writer, value.endTime)
        writer.name("duration")
        nullableFloatAdapter.toJson(writer, value.duration)
        writer.name("transmissionTime")
        nullableStringAdapter.toJson(writer, value.transmissionTime)
        writer.name("assetId")
        nullableStringAdapter.toJson(writer, value.assetId)
        writer.name("assetType")
        nullableStringAdapter.toJson(writer, value.assetType)
        writer.name("assetTitle")
        nullableStringAdapter.toJson(writer, value.assetTitle)
        writer.name("categoryId")
        nullableStringAdapter.toJson(writer, value.categoryId)
        writer.name("channel")
        nullableStringAdapter.toJson(writer, value.channel)
        writer.name("episodeTitle")
        nullableStringAdapter.toJson(writer, value.episodeTitle)
        writer.name("season")
        nullableStringAdapter.toJson(writer, value.season)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("tvShow")
        nullableStringAdapter.toJson(writer, value.tvShow)
        writer.name("profileId")
        nullableStringAdapter.toJson(writer, value.profileId)
        writer.name("videoAsset")
        nullableStringAdapter.toJson(writer, value.videoAsset)
        writer.name("markers")
        // The list adapter writes the markers as a JSON array, with each element written by the
        // Marker adapter.
        nullableListOfMarkerAdapter.toJson(writer, value.markers)
        writer.name("isLive")
        nullableBooleanAdapter.toJson(writer, value.isLive)
        writer.endObject()
    }

    /**
     * This label identifies the adapter when it shows up in logs or debugging output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PlayMetaData)"
}
