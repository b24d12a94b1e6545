/*
 * Converts Marker values to and from JSON objects with the keys title, type, startTime and
 * endTime. fromJson matches each key against options by index, fills a local variable for each
 * known key and skips anything else, so absent keys leave that Marker field null. toJson writes
 * the same four keys in a fixed order through the two shared value adapters.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for JSON deserialization for [Marker].
 */
class MarkerJsonAdapter(moshi: Moshi) : JsonAdapter<Marker>() {

    /**
     * The position of each name is the index selectName returns, and the when branches in fromJson
     * rely on it (0 = title … 3 = endTime), so reordering here means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "type",
        "startTime",
        "endTime"
    )

    /**
     * Shared by both title and type; the last argument is only the field name handed to Moshi for
     * this lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * javaObjectType asks for the boxed java.lang.Float so the adapter can yield null; shared by
     * startTime and endTime.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "startTime")

    /**
     * No key is required and a repeated key simply overwrites the earlier value, so the last
     * occurrence wins.
     */
    override fun fromJson(reader: JsonReader): Marker {
        reader.beginObject()
        var title: String? = null
        var type: String? = null
        var startTime: Float? = null
        var endTime: Float? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> startTime = nullableFloatAdapter.fromJson(reader)
                3 -> endTime = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1 for an unknown key, so both the name and its value
                    // must be consumed or hasNext would keep seeing the same entry; e.g.
                    // {"id":5,"title":"A"} yields Marker(title = "A") with the rest null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Marker(
            title = title,
            type = type,
            startTime = startTime,
            endTime = endTime
        )
    }

    /**
     * A null Marker is rejected instead of written as JSON null; callers needing that must use
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Marker?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Key names here must match options so written JSON reads back into an equal Marker.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("startTime")
        nullableFloatAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        nullableFloatAdapter.toJson(writer, value_.endTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Marker)"
}
