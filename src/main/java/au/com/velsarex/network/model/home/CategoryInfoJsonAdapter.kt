/*
 * Parses and writes CategoryInfo as a JSON object whose two string properties are both required.
 * fromJson keeps nullable locals while it scans the keys and skips unknown ones, and it checks
 * only at the end that each property was seen. toJson always emits both keys.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class CategoryInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("recommendationStatus", "recommendationContext")

    /**
     * One non-null String adapter serves both properties; its third argument only names the
     * property in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "recommendationStatus")

    override fun fromJson(reader: JsonReader): CategoryInfo {
        var recommendationStatus: String? = null
        var recommendationContext: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null throws unexpectedNull here; if a key
                // repeats, the last value wins.
                0 -> recommendationStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recommendationStatus", "recommendationStatus", reader)
                1 -> recommendationContext = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recommendationContext", "recommendationContext", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key reaches this point still null and throws missingProperty, so the two
        // failures report differently.
        return CategoryInfo(
            recommendationStatus = recommendationStatus
                ?: throw Util.missingProperty("recommendationStatus", "recommendationStatus", reader),
            recommendationContext = recommendationContext
                ?: throw Util.missingProperty("recommendationContext", "recommendationContext", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CategoryInfo?) {
        // Null input is rejected; callers that need null output wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recommendationStatus")
        stringAdapter.toJson(writer, value_.recommendationStatus)
        writer.name("recommendationContext")
        stringAdapter.toJson(writer, value_.recommendationContext)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CategoryInfo").append(')')
    }
}
