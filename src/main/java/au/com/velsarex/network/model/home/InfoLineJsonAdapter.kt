/*
 * Converts InfoLine objects to and from JSON objects that have four string fields. fromJson
 * accepts the names in any order and matches each one to a slot by its index in the options table,
 * then builds the InfoLine once the object closes. toJson writes all four names in a fixed order.
 * A single nullable string adapter from Moshi handles every field, so an absent key and a JSON
 * null both end up as null.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class InfoLineJsonAdapter(moshi: Moshi) : JsonAdapter<InfoLine>() {
    /**
     * The position of each name here is the branch number used in fromJson: "type" is 0 and
     * "transmissionTime" is 3. If you reorder these names, renumber the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
            "value",
            "startTime",
            "transmissionTime")

    /**
     * The same adapter serves all four fields. The trailing "type" is only the label passed to
     * Moshi for this lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "type")

    override fun fromJson(reader: JsonReader): InfoLine {
        return reader.run {
            beginObject()
            var type: String? = null
            var value: String? = null
            var startTime: String? = null
            var transmissionTime: String? = null
            while (hasNext()) {
                // For example, "startTime" selects index 2. If a key appears twice, the later
                // value overwrites the earlier one.
                when (reader.selectName(options)) {
                    0 -> type = nullableStringAdapter.fromJson(this)
                    1 -> value = nullableStringAdapter.fromJson(this)
                    2 -> startTime = nullableStringAdapter.fromJson(this)
                    3 -> transmissionTime = nullableStringAdapter.fromJson(this)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            endObject()
            InfoLine(
                    type = type,
                    value = value,
                    startTime = startTime,
                    transmissionTime = transmissionTime
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InfoLine?) {
        writer.run {
            // A null InfoLine is rejected here instead of being written as JSON null. Callers that
            // need null output wrap the adapter with nullSafe.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Keys are emitted in this order whatever order they had when read.
            beginObject()
            name("type")
            nullableStringAdapter.toJson(writer, value_.type)
            name("value")
            nullableStringAdapter.toJson(writer, value_.value)
            name("startTime")
            nullableStringAdapter.toJson(writer, value_.startTime)
            name("transmissionTime")
            nullableStringAdapter.toJson(writer, value_.transmissionTime)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(InfoLine)"
}
