/*
 * Converts Timeout to and from a JSON object with the keys inSeconds, heading, text and
 * ctaTryAgain. fromJson collects each key into a nullable local and checks that all four were seen
 * before it builds the object. toJson writes the four keys in that same order.
 */
package au.com.velsarex.network.model.deviceflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TimeoutJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Timeout>() {
    /**
     * The position of each name in this list is the case number selectName returns in fromJson, so
     * this order and the when branches must match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("inSeconds", "heading", "text", "ctaTryAgain")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "inSeconds")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "heading")

    override fun fromJson(reader: JsonReader): Timeout {
        reader.beginObject()
        var inSeconds: Int? = null
        var heading: String? = null
        var text: String? = null
        var ctaTryAgain: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once rather than treated as missing, and a
                // key repeated in the object keeps its last value.
                0 -> inSeconds = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("inSeconds", "inSeconds", reader)
                1 -> heading = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("heading", "heading", reader)
                2 -> text = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("text", "text", reader)
                3 -> ctaTryAgain = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("ctaTryAgain", "ctaTryAgain", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes nested objects or arrays, so extra fields of any
                    // shape are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so an absent key fails once the whole object has
        // been consumed, naming the first missing field in this order.
        if (inSeconds == null) {
            throw missingProperty("inSeconds", "inSeconds", reader)
        }
        if (heading == null) {
            throw missingProperty("heading", "heading", reader)
        }
        if (text == null) {
            throw missingProperty("text", "text", reader)
        }
        if (ctaTryAgain == null) {
            throw missingProperty("ctaTryAgain", "ctaTryAgain", reader)
        }
        // The constructor takes heading before inSeconds, unlike the JSON key order.
        return Timeout(heading, inSeconds, text, ctaTryAgain)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Timeout?) {
        if (value == null) {
            // Null is refused here, and a nullSafe wrapper is needed to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("inSeconds")
        intAdapter.toJson(writer, value.inSeconds)
        writer.name("heading")
        stringAdapter.toJson(writer, value.heading)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("ctaTryAgain")
        stringAdapter.toJson(writer, value.ctaTryAgain)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Timeout)"
    }
}
