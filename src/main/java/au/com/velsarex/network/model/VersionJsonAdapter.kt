/*
 * Maps the JSON key version_code to Version.versionCode and back. fromJson tracks whether the key
 * appeared. If it did, the value, even null, goes straight to the constructor. Otherwise a
 * reflectively found defaults constructor applies the declared default.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VersionJsonAdapter(moshi: Moshi) : JsonAdapter<Version>() {

    private val options: JsonReader.Options = JsonReader.Options.of("version_code")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "versionCode")
    @Volatile
    private var constructorRef: Constructor<Version>? = null

    override fun fromJson(reader: JsonReader): Version {
        // There is one bit per parameter, and bit 0 is versionCode. Reading the key turns -1 into
        // 0xfffffffe.
        var localMask = -1
        var versionCode: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    versionCode = nullableIntAdapter.fromJson(reader)
                    // $mask and 0xfffffffe
                    localMask = localMask and 1.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means the key was seen. For the input {} the mask stays -1, so the defaults
        // constructor runs and versionCode takes its default of null.
        if (localMask == 0xfffffffe.toInt()) {
            return Version(
                    versionCode
            )
        }
        // The constructor is cached in the volatile field after the first parse with a missing
        // key. Parallel first calls may each look it up, but they store the same constructor.
        val localConstructor = constructorRef ?: Version::class.java.getDeclaredConstructor(java.lang.Integer::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
                versionCode,
                localMask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Version?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version_code")
        nullableIntAdapter.toJson(writer, value_.versionCode)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Version)"
    }
}
