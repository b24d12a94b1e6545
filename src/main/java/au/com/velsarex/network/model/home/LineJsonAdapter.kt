/*
 * Reads and writes Line as a JSON object with a "size" enum and a "value" string. fromJson walks
 * the object's names, keeps the two it recognises and skips any others, then builds the Line.
 * toJson always writes both keys in a fixed order. The ImageSize adapter comes from Moshi, so that
 * adapter decides how JSON text maps to enum constants.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.model.ImageSize

internal class LineJsonAdapter(moshi: Moshi) : JsonAdapter<Line>() {
    /**
     * Index 0 is "size" and index 1 is "value". These indexes must stay in step with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("size", "value")

    private val nullableTitleSizeTypeAdapter: JsonAdapter<ImageSize?> = moshi.adapter<ImageSize?>(ImageSize::class.java,
            emptySet(), "size")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "value")

    override fun fromJson(reader: JsonReader): Line {
        return reader.run {
            beginObject()
            var size: ImageSize? = null
            var value: String? = null
            while (hasNext()) {
                // A recognised name returns its index. Any other name returns -1 and is skipped
                // along with its value. Keys that never appear leave their field null.
                when (reader.selectName(options)) {
                    0 -> size = nullableTitleSizeTypeAdapter.fromJson(this)
                    1 -> value = nullableStringAdapter.fromJson(this)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            endObject()
            Line(
                    size = size,
                    value = value
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Line?) {
        writer.run {
            // Rejects a null Line. Nullable output needs the nullSafe wrapper.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            beginObject()
            name("size")
            nullableTitleSizeTypeAdapter.toJson(writer, value_.size)
            name("value")
            nullableStringAdapter.toJson(writer, value_.value)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(Line)"
}
