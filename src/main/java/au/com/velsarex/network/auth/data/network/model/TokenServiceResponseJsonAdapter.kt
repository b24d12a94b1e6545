/*
 * Converts between TokenServiceResponse and a JSON object with access_token, scope and token_type.
 * fromJson collects each known key into a nullable local and skips the others. It builds the
 * response only once the object has closed, so every key must be present and non-null. toJson
 * writes the three keys back in that same order. The resulting object's accessToken is the string
 * that toAuthToken decodes as a JWT.
 */
package au.com.velsarex.network.auth.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenServiceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenServiceResponse>() {
    /**
     * Positions 0, 1 and 2 are matched by the when branches in fromJson; changing this order
     * without renumbering them sends values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "scope", "token_type")

    /**
     * This single String adapter decodes and encodes all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "accessToken")

    override fun fromJson(reader: JsonReader): TokenServiceResponse {
        reader.beginObject()
        var accessToken: String? = null
        var scope: String? = null
        var tokenType: String? = null
        while (reader.hasNext()) {
            // An explicit null fails here with unexpectedNull, while a key that never appears is
            // caught only after endObject, with missingProperty.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
                        "access_token", reader)

                1 -> scope = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scope",
                        "scope", reader)

                2 -> tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType",
                        "token_type", reader)

            }
        }
        reader.endObject()
        // Example: {"access_token":"t","token_type":"Bearer"} leaves scope null, so construction
        // throws missingProperty for scope.
        return TokenServiceResponse(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
                        reader),
                scope = scope ?: throw Util.missingProperty("scope", "scope", reader),
                tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenServiceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("scope")
        stringAdapter.toJson(writer, value_.scope)
        writer.name("token_type")
        stringAdapter.toJson(writer, value_.tokenType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TokenServiceResponse)"
    }
}
