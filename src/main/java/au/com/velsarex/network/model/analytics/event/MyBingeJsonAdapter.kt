/*
 * Reads and writes MyBinge as a JSON object whose only known key is "closedCaptions"; any other
 * keys are skipped. A one-bit mask records whether the key appeared. If it did, the constructor is
 * called directly; if not, the reflective defaulting constructor runs so the property keeps its
 * default.
 */
package au.com.velsarex.network.model.analytics.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MyBingeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyBinge>() {
    private val options: JsonReader.Options = JsonReader.Options.of("closedCaptions")

    private val nullableEventDataAdapter: JsonAdapter<EventData?> = moshi.adapter(EventData::class.java, emptySet(), "closedCaptions")

    @Volatile
    private var constructorRef: Constructor<MyBinge>? = null

    override fun fromJson(reader: JsonReader): MyBinge {
        var closedCaptions: EventData? = null
        // -1 means no key has been read yet. Reading "closedCaptions" clears bit 0 and gives -2,
        // even when its value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    closedCaptions = nullableEventDataAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} leaves the mask at -1, so the else branch builds MyBinge with the
        // default.
        return if (mask0 == (0x00000001).inv()) {
            MyBinge(
                closedCaptions = closedCaptions
            )
        } else {
            // The lookup happens once per adapter instance; later calls reuse the cached
            // constructor.
            val localConstructor = constructorRef ?:
                MyBinge::class.java.getDeclaredConstructor(EventData::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            localConstructor.newInstance(
                closedCaptions,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MyBinge?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("closedCaptions")
        // The key is always named. A null value goes to the nullable adapter, and the writer's
        // serializeNulls setting decides whether it appears in the output.
        nullableEventDataAdapter.toJson(writer, value.closedCaptions)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("MyBinge").append(')')
    }
}
