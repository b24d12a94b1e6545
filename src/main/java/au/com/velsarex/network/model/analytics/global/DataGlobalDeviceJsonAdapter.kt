/*
 * Maps DataGlobalDevice to and from a JSON object. The JSON keys "android-mobile" and "android-tv"
 * differ from the property names, so reading and writing both use the hyphenated forms. fromJson
 * tracks the keys it reads in a mask, rejects null values, and uses the reflective defaulting
 * constructor when a key is absent.
 */
package au.com.velsarex.network.model.analytics.global

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataGlobalDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataGlobalDevice>() {
    /**
     * These JSON names must match the names written in toJson. Index 0 is "android-mobile" and
     * index 1 is "android-tv".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("android-mobile", "android-tv")

    /**
     * One String adapter serves both properties; the "androidMobile" label only names it in lookup
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "androidMobile")

    @Volatile
    private var constructorRef: Constructor<DataGlobalDevice>? = null

    override fun fromJson(reader: JsonReader): DataGlobalDevice {
        var androidMobile: String? = null
        var androidTv: String? = null
        // {"android-tv":"a"} clears bit 1 and gives -3, so androidMobile keeps its default. {}
        // stays at -1, so both keep their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error reports the Kotlin property name and the JSON key separately,
                    // because they differ here.
                    androidMobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidMobile", "android-mobile", reader)
                    mask0 = mask0 and (0x00000001).inv()
                }
                1 -> {
                    androidTv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidTv", "android-tv", reader)
                    mask0 = mask0 and (0x00000002).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys, including the camel-case property names, are skipped
                    // rather than mapped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both keys were read. A repeated key just overwrites the earlier value, and its
        // bit is already clear.
        return if (mask0 == (0x00000003).inv()) {
            DataGlobalDevice(
                androidMobile = androidMobile ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                androidTv = androidTv ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            )
        } else {
            // The parameter types must match the data class: two Strings, the int mask, then the
            // marker. Otherwise getDeclaredConstructor throws.
            val localConstructor = constructorRef ?:
                DataGlobalDevice::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            localConstructor.newInstance(
                androidMobile,
                androidTv,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DataGlobalDevice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android-mobile")
        stringAdapter.toJson(writer, value.androidMobile)
        writer.name("android-tv")
        stringAdapter.toJson(writer, value.androidTv)
        // The output always contains both hyphenated keys, so parsing it back takes the
        // direct-constructor path.
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DataGlobalDevice").append(')')
    }
}
