/*
 * Converts DeviceFlowConfig to and from JSON. Each object key is matched against a fixed list of
 * names and its value is handed to a delegate adapter taken from Moshi. The object is built only
 * once the whole JSON object has been read, and the nested deviceFlow object goes through whatever
 * adapter Moshi supplies for DeviceFlow.
 */
package au.com.velsarex.network.model.deviceflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class DeviceFlowConfigJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceFlowConfig>() {
    /**
     * Positions here are the numbers matched in fromJson: 0 is the interval and 1 is the nested
     * object, so reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("configRefreshIntervalInSeconds",
            "deviceFlow")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "configRefreshInterval")

    private val deviceFlowAdapter: JsonAdapter<DeviceFlow> =
            moshi.adapter(DeviceFlow::class.java, emptySet(), "deviceFlow")

    /**
     * Capacity 41 covers the 38 characters of GeneratedJsonAdapter(DeviceFlowConfig).
     */
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("DeviceFlowConfig").append(')') }

    public override fun fromJson(reader: JsonReader): DeviceFlowConfig {
        var configRefreshInterval: Long? = null
        var deviceFlow: DeviceFlow? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value. A null value throws at once, while a key that
            // never appears is only caught after the loop.
            when (reader.selectName(options)) {
                0 -> {
                    configRefreshInterval = longAdapter.fromJson(reader) ?: throw  Util.unexpectedNull(
                        "configRefreshInterval", "configRefreshIntervalInSeconds", reader)
                }
                1 -> {
                    deviceFlow = deviceFlowAdapter.fromJson(reader) ?: throw  Util.unexpectedNull("deviceFlow",
                        "deviceFlow", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked left to right, so for an empty object {} the error names
        // configRefreshInterval first.
        return DeviceFlowConfig(
            configRefreshInterval ?: throw Util.missingProperty("configRefreshInterval",
                    "configRefreshIntervalInSeconds", reader),
            deviceFlow ?: throw  Util.missingProperty("deviceFlow", "deviceFlow", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: DeviceFlowConfig?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("configRefreshIntervalInSeconds")
        longAdapter.toJson(writer, value_.configRefreshInterval)
        writer.name("deviceFlow")
        deviceFlowAdapter.toJson(writer, value_.deviceFlow)
        writer.endObject()
    }
}
