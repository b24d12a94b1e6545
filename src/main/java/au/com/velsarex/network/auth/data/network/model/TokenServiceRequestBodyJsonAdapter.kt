/*
 * Reads and writes TokenServiceRequestBody as a JSON object with keys client_id and scope.
 * fromJson walks the object once, matching keys against options by position, and builds the body
 * only after the closing brace. toJson writes client_id and then scope.
 */
package au.com.velsarex.network.auth.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenServiceRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenServiceRequestBody>() {
    /**
     * Index 0 must stay client_id and index 1 scope, to match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client_id", "scope")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "clientId")

    /**
     * Both fields must be present and non-null, otherwise Util throws naming the Kotlin and
     * JSON names.
     */
    override fun fromJson(reader: JsonReader): TokenServiceRequestBody {
        reader.beginObject()
        var clientId: String? = null
        var scope: String? = null
        while (reader.hasNext()) {
            // Example: for {"scope":"s","x":[1],"client_id":"c"} this selects 1, then -1, so the
            // whole array under x is skipped, then 0. The result is clientId c and scope s,
            // whatever the key order.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                        "client_id", reader)

                1 -> scope = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scope",
                        "scope", reader)

            }
        }
        reader.endObject()
        return TokenServiceRequestBody(
                clientId = clientId ?: throw Util.missingProperty("clientId", "client_id",
                        reader),
                scope = scope ?: throw Util.missingProperty("scope", "scope", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenServiceRequestBody?) {
        // Nulls are refused before beginObject, so nothing has been written to the writer when
        // this throws.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("scope")
        stringAdapter.toJson(writer, value_.scope)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TokenServiceRequestBody)"
    }
}
