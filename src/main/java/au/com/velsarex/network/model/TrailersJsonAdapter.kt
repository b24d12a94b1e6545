/*
 * Converts between a JSON object and Trailers by the keys autoplayTimer and autoscrollTimer, both
 * nullable integers. fromJson records in a bit mask which keys appeared. It then calls the plain
 * constructor when both keys appeared, or else a cached reflective constructor that lets Trailers
 * apply its own defaults to the missing ones. toJson writes both keys in a fixed order.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TrailersJsonAdapter(moshi: Moshi) : JsonAdapter<Trailers>() {

    private val options: JsonReader.Options = JsonReader.Options.of("autoplayTimer", "autoscrollTimer")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "autoplayTimer")
    @Volatile
    private var constructorRef: Constructor<Trailers>? = null

    override fun fromJson(reader: JsonReader): Trailers {
        // All bits start set, and a bit still set after the loop marks a parameter that takes its
        // default. A key given as JSON null still clears its bit, so null is passed rather than
        // the default.
        var localMask = -1
        var autoplayTimer: Int? = null
        var autoscrollTimer: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    autoplayTimer = nullableIntAdapter.fromJson(reader)
                    // $mask and 0xfffffffe
                    localMask = localMask and 1.inv()
                }

                1 -> {
                    autoscrollTimer = nullableIntAdapter.fromJson(reader)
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
        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were read. If only
        // autoplayTimer arrived, the mask is 0xfffffffe and the path below supplies the default
        // for autoscrollTimer.
        if (localMask == 0xfffffffc.toInt()) {
            return Trailers(
                    autoplayTimer,
                    autoscrollTimer
            )
        }
        val localConstructor = constructorRef ?: Trailers::class.java.getDeclaredConstructor(java.lang.Integer::class.java, java.lang.Integer::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
                autoplayTimer,
                autoscrollTimer,
                localMask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Trailers?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("autoplayTimer")
        nullableIntAdapter.toJson(writer, value_.autoplayTimer)
        writer.name("autoscrollTimer")
        nullableIntAdapter.toJson(writer, value_.autoscrollTimer)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Trailers)"
    }
}
