/*
 * Reads and writes a CastCrew as a JSON object with two optional string properties, name and
 * value, through one shared nullable String adapter. fromJson records which keys appeared in a
 * bitmask. When both appeared it calls the primary constructor; otherwise it passes the values and
 * the mask to CastCrew's default-arguments constructor, which is found by reflection once and then
 * cached. toJson always writes both keys.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class CastCrewJsonAdapter(moshi: Moshi) : JsonAdapter<CastCrew>() {
    /**
     * Cached after the first lookup; two threads racing here both find the same constructor, so
     * one overwriting the other does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<CastCrew>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): CastCrew {
        // Each cleared bit marks a property that was read; -4 means both were present
        var mask0 = -1
        var name: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the default instead of falling back to it.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only name is present the mask is -1 and 1.inv() = -2, so bit 1 is still set
        // and value takes its default.
        if (mask0 == -4) {
            return CastCrew(
                name = name,
                value = value
            )
        }
        // Missing properties fall back to the constructor's default values
        val localConstructor: Constructor<CastCrew> = this.constructorRef
            ?: CastCrew::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(name, value, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: CastCrew?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CastCrew").append(')')
    }
}
