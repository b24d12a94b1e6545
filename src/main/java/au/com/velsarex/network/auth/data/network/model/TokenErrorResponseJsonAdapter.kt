/*
 * Converts between JSON objects and TokenErrorResponse using one shared string adapter for both
 * keys. Reading collects both keys into nullable locals, skips unknown keys, and builds the
 * instance only after the object closes. Writing emits error and then error_description.
 */
package au.com.velsarex.network.auth.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class TokenErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TokenErrorResponse>() {
    /**
     * Positions in this list are the branch numbers in fromJson: 0 is error and 1 is
     * error_description.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error",
        "error_description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "error")

    override fun fromJson(reader: JsonReader): TokenErrorResponse {
        var error: String? = null
        var errorDescription: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws immediately, and a repeated key keeps its last
                    // value.
                    error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
                        reader)
                }
                1 -> {
                    errorDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorDescription", "error_description",
                        reader)
                }
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared is reported here instead; for example, {"error":"x"} throws
        // for errorDescription.
        val result = TokenErrorResponse(
            error = error ?: throw Util.missingProperty("error", "error", reader),
            errorDescription = errorDescription ?: throw Util.missingProperty("errorDescription",
                "error_description", reader)
        )

        return result
    }

    override fun toJson(writer: JsonWriter, value: TokenErrorResponse?) {
        // Null is refused rather than written as a JSON null; as the message says, callers that
        // need null must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value.error)

        writer.name("error_description")
        stringAdapter.toJson(writer, value.errorDescription)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TokenErrorResponse)"
    }
}
