/*
 * Reads and writes VersionInfo as a JSON object with the keys force and market_url. Each value
 * goes through a null-safe adapter taken from the Moshi instance. When parsing, key names are
 * matched by index against a prebuilt options table, and unknown keys are skipped. Only the keys
 * that appeared are then laid over a default VersionInfo.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VersionInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VersionInfo>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is force and 1 is
     * market_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("force", "market_url")

    private val nullableVersionAdapter: JsonAdapter<Version?> =
        moshi.adapter<Version>(Version::class.java).nullSafe()
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String>(String::class.java).nullSafe()

    override fun toString(): String = "GeneratedJsonAdapter(VersionInfo)"

    override fun fromJson(reader: JsonReader): VersionInfo {
        reader.beginObject()
        var forceVersion: Version? = null
        // The set flags separate an explicit JSON null from a missing key, so only keys that are
        // present replace the defaults.
        var forceVersionSet: Boolean = false
        var marketUrl: String? = null
        var marketUrlSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    forceVersion = nullableVersionAdapter.fromJson(reader)
                    forceVersionSet = true
                }
                1 -> {
                    marketUrl = nullableStringAdapter.fromJson(reader)
                    marketUrlSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the whole value, including nested objects, so the loop resumes at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from the default instance keeps constructor defaults for any missing keys.
        val result = VersionInfo()
        return result.copy(
            forceVersion = if (forceVersionSet) forceVersion else result.forceVersion,
            marketUrl = if (marketUrlSet) marketUrl else result.marketUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: VersionInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("force")
        nullableVersionAdapter.toJson(writer, value.forceVersion)
        writer.name("market_url")
        nullableStringAdapter.toJson(writer, value.marketUrl)
        writer.endObject()
    }
}
