/*
 * Reads and writes PlayManifest as a JSON object with a single uri key. fromJson ignores every
 * other key and leaves uri null when the key is absent or its value is null, while toJson writes
 * just that key and throws on a null PlayManifest.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for JSON deserialization for [PlayManifest].
 */
class PlayManifestJsonAdapter(moshi: Moshi) : JsonAdapter<PlayManifest>() {

    /**
     * The single name has index 0, which is the only matched branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uri"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uri")

    override fun fromJson(reader: JsonReader): PlayManifest {
        reader.beginObject()
        var uri: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys return -1 and are consumed name and value together, so
                    // {"uri":"x","ttl":3} yields PlayManifest(uri = "x").
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlayManifest(
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlayManifest?) {
        // A null PlayManifest cannot be written; callers needing JSON null must wrap the adapter
        // in nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlayManifest)"
}
