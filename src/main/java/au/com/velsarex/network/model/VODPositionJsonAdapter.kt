/*
 * Reads and writes VODPosition as a JSON object with the keys position and duration. The class
 * declares no defaults, so fromJson needs no mask. A key absent from the input simply leaves its
 * field null, exactly as an explicit JSON null would.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class VODPositionJsonAdapter(moshi: Moshi) : JsonAdapter<VODPosition>() {

    private val options: JsonReader.Options = JsonReader.Options.of("position", "duration")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "position")
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "duration")

    override fun fromJson(reader: JsonReader): VODPosition {
        var position: String? = null
        var duration: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their whole value, so extra fields
            // in the payload are ignored.
            when (reader.selectName(options)) {
                0 -> position = nullableStringAdapter.fromJson(reader)
                // duration is decoded as a boxed Float, so a JSON number such as 12.5 becomes
                // 12.5f.
                1 -> duration = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VODPosition(
                position,
                duration
        )
    }

    override fun toJson(writer: JsonWriter, value_: VODPosition?) {
        // A null root value is refused here, so callers that need null handling must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("position")
        nullableStringAdapter.toJson(writer, value_.position)
        writer.name("duration")
        nullableFloatAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VODPosition)"
    }
}
