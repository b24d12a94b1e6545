/*
 * Reads and writes Configurations as a JSON object with a single scrubBarType key, using a Moshi
 * string adapter that allows null. The constructor is given no default here, so a missing key and
 * an explicit null both yield a null scrubBarType, and no bit mask is needed.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigurationsJsonAdapter(moshi: Moshi) : JsonAdapter<Configurations>() {
    private val options: JsonReader.Options = JsonReader.Options.of("scrubBarType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "scrubBarType")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Configurations" + ")"
    }

    override fun fromJson(reader: JsonReader): Configurations {
        reader.beginObject()

        var scrubBarType: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value.
                0 -> scrubBarType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // object do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return Configurations(scrubBarType)
    }

    override fun toJson(writer: JsonWriter, value_: Configurations?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("scrubBarType")
        nullableStringAdapter.toJson(writer, value_.scrubBarType)
        writer.endObject()
    }
}
