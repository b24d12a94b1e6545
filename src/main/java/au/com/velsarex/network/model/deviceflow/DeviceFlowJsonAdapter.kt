/*
 * Reads and writes DeviceFlow as a JSON object of four keys, with the property refreshInterval
 * stored under refreshIntervalInSeconds. fromJson gathers each value into a nullable local while
 * scanning keys in any order, then builds the object after endObject. toJson writes the four keys
 * in a fixed order and delegates the nested Timeout and RateLimit objects to adapters that Moshi
 * provides.
 */
package au.com.velsarex.network.model.deviceflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class DeviceFlowJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceFlow>() {
    /**
     * This order sets the index selectName returns: enabled 0, refreshIntervalInSeconds 1, timeout
     * 2, rateLimit 3. Changing it means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled",
            "refreshIntervalInSeconds",
            "timeout",
            "rateLimit")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(),
            "enabled")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(),
            "refreshInterval")

    private val timeoutAdapter: JsonAdapter<Timeout> = moshi.adapter(Timeout::class.java,
            emptySet(),
            "timeout")

    private val rateLimitAdapter: JsonAdapter<RateLimit> = moshi.adapter(RateLimit::class.java,
            emptySet(),
            "rateLimit")

    /**
     * Capacity 40 exceeds the 32 characters of GeneratedJsonAdapter(DeviceFlow).
     */
    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("DeviceFlow").append(')') }

    public override fun fromJson(reader: JsonReader): DeviceFlow {
        var enabled: Boolean? = null
        var refreshInterval: Long? = null
        var timeout: Timeout? = null
        var rateLimit: RateLimit? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"enabled":true,"extra":5,...} matches enabled at 0, then gets -1 for extra
            // and skips both its name and value, so unknown keys never fail parsing.
            when (reader.selectName(options)) {
                0 -> {
                    // A null result here throws, naming both the Kotlin name and the JSON name
                    // with the reader's path, instead of leaving the local unset.
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled",
                        reader)
                }
                1 -> {
                    refreshInterval = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshInterval",
                        "refreshIntervalInSeconds", reader)
                }
                2 -> {
                    timeout = timeoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout",
                        reader)
                }
                3 -> {
                    rateLimit = rateLimitAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("rateLimit",
                        "rateLimit", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here. A missing refreshIntervalInSeconds reports both
        // refreshInterval and its JSON name.
        return DeviceFlow(
            enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
            refreshInterval ?: throw Util.missingProperty("refreshInterval", "refreshIntervalInSeconds", reader),
            timeout ?: throw  Util.missingProperty("timeout", "timeout", reader),
            rateLimit ?: throw Util.missingProperty("rateLimit", "rateLimit", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: DeviceFlow?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("refreshIntervalInSeconds")
        longAdapter.toJson(writer, value_.refreshInterval)
        writer.name("timeout")
        timeoutAdapter.toJson(writer, value_.timeout)
        writer.name("rateLimit")
        rateLimitAdapter.toJson(writer, value_.rateLimit)
        writer.endObject()
    }
}
