/*
 * Converts the JSON object with the keys force and market_url to Versions and back. The force
 * value is itself an object, decoded by the Version adapter that moshi supplies, while market_url
 * is a plain nullable string. fromJson clears one mask bit per key it reads. It then chooses
 * between the direct constructor and a cached reflective one.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VersionsJsonAdapter(moshi: Moshi) : JsonAdapter<Versions>() {

    private val options: JsonReader.Options = JsonReader.Options.of("force", "market_url")
    private val nullableVersionAdapter: JsonAdapter<Version?> = moshi.adapter(Version::class.java,
            emptySet(), "forceVersion")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "marketUrl")
    @Volatile
    private var constructorRef: Constructor<Versions>? = null

    override fun fromJson(reader: JsonReader): Versions {
        // Bit 0 stands for forceVersion and bit 1 for marketUrl. A bit still set after the loop
        // means that parameter uses its default.
        var localMask = -1
        var forceVersion: Version? = null
        var marketUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The Version adapter consumes the nested object fully, leaving the reader at
                    // the next name, and a JSON null yields null.
                    forceVersion = nullableVersionAdapter.fromJson(reader)
                    // $mask and 0xfffffffe
                    localMask = localMask and 1.inv()
                }

                1 -> {
                    marketUrl = nullableStringAdapter.fromJson(reader)
                    // $mask and 0xfffffffd
                    localMask = localMask and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If only market_url is given, the mask is -1 and ~2 = 0xfffffffd. This check then fails,
        // and forceVersion gets its default through the reflective constructor.
        if (localMask == 0xfffffffc.toInt()) {
            return Versions(
                    forceVersion,
                    marketUrl
            )
        }
        val localConstructor = constructorRef ?: Versions::class.java.getDeclaredConstructor(Version::class.java, java.lang.String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
                forceVersion,
                marketUrl,
                localMask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Versions?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are written every time in this order, whatever order the input had.
        writer.name("force")
        nullableVersionAdapter.toJson(writer, value_.forceVersion)
        writer.name("market_url")
        nullableStringAdapter.toJson(writer, value_.marketUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Versions)"
    }
}
