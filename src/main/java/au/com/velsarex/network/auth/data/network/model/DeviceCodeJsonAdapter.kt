/*
 * Converts between JSON objects and DeviceCode, reading and writing the six keys that the data
 * class declares. Reading walks the object once and matches each key against a fixed options
 * table. Each decoded value goes into a nullable local, and the locals are checked and the
 * instance built only after the object is closed. One shared adapter decodes every string key and
 * another decodes both integer keys. Writing emits all six keys in a fixed order and rejects a
 * null instance.
 */
package au.com.velsarex.network.auth.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class DeviceCodeJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceCode>() {
    /**
     * selectName returns a key's position in this list, so the numbered branches in fromJson must
     * follow this order; reordering the list without renumbering the branches would store values
     * in the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_code",
        "user_code", "verification_uri", "expires_in", "interval", "verification_uri_complete")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "expiresIn")

    override fun fromJson(reader: JsonReader): DeviceCode {
        var deviceCode: String? = null
        var userCode: String? = null
        var verificationUri: String? = null
        var expiresIn: Int? = null
        var interval: Int? = null
        var verificationUrlComplete: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null value throws here at once. An absent
                    // key is caught only after the loop, and a repeated key simply overwrites the
                    // earlier value.
                    deviceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceCode",
                        "device_code", reader)
                }
                1 -> {
                    userCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userCode", "user_code",
                        reader)
                }
                2 -> {
                    verificationUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verificationUrl", "verification_uri",
                        reader)
                }
                3 -> {
                    expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn", "expires_in",
                        reader)
                }
                4 -> {
                    interval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval", "interval", reader)
                }
                5 -> {
                    verificationUrlComplete = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verificationUrlComplete", "verification_uri_complete",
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

        // A key that never appeared leaves its local null and throws here. For example, an object
        // holding only device_code and interval fails on userCode, the first missing key checked.
        val result = DeviceCode(
            deviceCode = deviceCode ?: throw Util.missingProperty("deviceCode", "device_code",
                reader),
            userCode = userCode ?: throw Util.missingProperty("userCode", "user_code", reader),
            verificationUrl = verificationUri ?: throw Util.missingProperty("verificationUrl",
                "verification_uri", reader),
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in",
                reader),
            interval = interval ?: throw Util.missingProperty("interval", "interval", reader),
            verificationUrlComplete = verificationUrlComplete
                ?: throw Util.missingProperty("verificationUrlComplete", "verification_uri_complete", reader)
        )

        return result
    }

    /**
     * The parameter type allows null, so null is rejected explicitly rather than written as a JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: DeviceCode?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_code")
        stringAdapter.toJson(writer, value.deviceCode)

        writer.name("user_code")
        stringAdapter.toJson(writer, value.userCode)

        writer.name("verification_uri")
        stringAdapter.toJson(writer, value.verificationUrl)

        writer.name("expires_in")
        intAdapter.toJson(writer, value.expiresIn)

        writer.name("interval")
        intAdapter.toJson(writer, value.interval)

        writer.name("verification_uri_complete")
        stringAdapter.toJson(writer, value.verificationUrlComplete)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DeviceCode)"
    }
}
