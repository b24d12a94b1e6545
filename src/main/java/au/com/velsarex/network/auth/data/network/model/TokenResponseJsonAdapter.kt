/*
 * Converts between a six-key JSON object and TokenResponse in both directions. Reading matches
 * each key against options, where the key's position picks the branch in fromJson. It decodes the
 * value with the shared string adapter or the long adapter and keeps it in a nullable local;
 * unknown keys are skipped whole. Only after the object is closed does it check that every field
 * was seen, so an absent key fails with missingProperty, while an explicit null fails at once with
 * unexpectedNull. Writing always emits all six keys in the same fixed order.
 */
package au.com.velsarex.network.auth.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenResponse>() {
    /**
     * The order here must match the when branches in fromJson, from index 0 for access_token to 5
     * for expires_in. Inserting or reordering a name without renumbering the branches sends values
     * to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token",
            "refresh_token", "id_token", "scope", "token_type", "expires_in")

    /**
     * One String adapter is reused for all five string keys, in both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "accessToken")

    /**
     * Requested for the primitive long type, so expires_in goes through a long adapter instead of
     * the string one and is written as a JSON number.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "expiresIn")

    override fun fromJson(reader: JsonReader): TokenResponse {
        reader.beginObject()
        var accessToken: String? = null
        var refreshToken: String? = null
        var idToken: String? = null
        var scope: String? = null
        var tokenType: String? = null
        var expiresIn: Long? = null
        // A key that appears twice is decoded twice, and the later value replaces the earlier one
        // because each branch simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
                        "access_token", reader)

                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
                        "refresh_token", reader)

                2 -> idToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idToken",
                        "id_token", reader)

                3 -> scope = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scope",
                        "scope", reader)

                4 -> tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType",
                        "token_type", reader)

                5 -> expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
                        "expires_in", reader)

            }
        }
        reader.endObject()
        // Example: an object with every key except id_token ends the loop with idToken still null,
        // so construction stops at that argument with missingProperty naming idToken and id_token.
        return TokenResponse(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken",
                        "access_token", reader),
                refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                        "refresh_token", reader),
                idToken = idToken ?: throw Util.missingProperty("idToken", "id_token", reader),
                scope = scope ?: throw Util.missingProperty("scope", "scope", reader),
                tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
                expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("id_token")
        stringAdapter.toJson(writer, value_.idToken)
        writer.name("scope")
        stringAdapter.toJson(writer, value_.scope)
        writer.name("token_type")
        stringAdapter.toJson(writer, value_.tokenType)
        writer.name("expires_in")
        longAdapter.toJson(writer, value_.expiresIn)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TokenResponse)"
    }
}
