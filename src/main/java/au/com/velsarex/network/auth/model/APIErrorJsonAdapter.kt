/*
 * Converts APIError to and from JSON with Moshi, matching the five keys through a prebuilt options
 * table whose index order drives the when branches in fromJson. Because APIError carries
 * @JsonClass(generateAdapter = true), Moshi looks up this class by name and passes itself to the
 * constructor, where the two delegate adapters are fetched once and reused.
 */
package au.com.velsarex.network.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Json adapter for the API error class
 */
class APIErrorJsonAdapter(moshi: Moshi) : JsonAdapter<APIError>() {
    private val options = JsonReader.Options.of("title", "status", "detail", "code", "message")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * The boxed Integer type lets a JSON null status come back as null instead of being rejected
     * as a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    override fun fromJson(reader: JsonReader): APIError? {
        reader.beginObject()
        // These defaults mirror APIError's constructor defaults, so a missing key leaves "" or -1,
        // while an explicit JSON null stores null.
        var title: String? = ""
        var status: Int? = -1
        var detail: String? = ""
        var code: String? = ""
        var message: String? = ""
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> status = nullableIntAdapter.fromJson(reader)
                2 -> detail = nullableStringAdapter.fromJson(reader)
                3 -> code = nullableStringAdapter.fromJson(reader)
                4 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return APIError(title, status, detail, code, message)
    }

    override fun toJson(writer: JsonWriter, value: APIError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value.detail)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(APIError)"
    }
}
