/*
 * Parses and writes RateLimit as a JSON object whose three keys map one to one onto its string
 * properties, sharing one Moshi string adapter for all of them. Keys may come in any order and
 * unknown ones are skipped. All three must be present and non-null, or parsing throws.
 */
package au.com.velsarex.network.model.deviceflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class RateLimitJsonAdapter(moshi: Moshi) : JsonAdapter<RateLimit>() {
    private val options: JsonReader.Options = JsonReader.Options.of("heading", "text",
            "ctaOkay")

    /**
     * Although labelled heading, this single adapter also reads and writes text and ctaOkay.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "heading")

    /**
     * Capacity 39 fits the 31 characters of GeneratedJsonAdapter(RateLimit).
     */
    public override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("RateLimit").append(')') }

    public override fun fromJson(reader: JsonReader): RateLimit {
        var heading: String? = null
        var text: String? = null
        var ctaOkay: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> heading = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heading", "heading",
                    reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                2 -> ctaOkay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ctaOkay", "ctaOkay",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"heading":"h"} the loop ends with text still null, so this throws missingProperty
        // for text before ctaOkay is checked.
        return RateLimit(
            heading ?: throw  Util.missingProperty("heading", "heading", reader),
            text ?: throw  Util.missingProperty("text", "text", reader),
            ctaOkay ?: throw Util.missingProperty("ctaOkay", "ctaOkay", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RateLimit?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, even empty strings, in the same order as the options list.
        writer.beginObject()
        writer.name("heading")
        stringAdapter.toJson(writer, value_.heading)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("ctaOkay")
        stringAdapter.toJson(writer, value_.ctaOkay)
        writer.endObject()
    }
}
