/*
 * Converts a Login to and from a JSON object with the keys "auto" and "manual", both handled by
 * one nullable EventData adapter. fromJson uses a bit mask to record which keys appeared. When
 * both appeared it calls the constructor directly; otherwise it uses a reflective defaulting
 * constructor, cached in constructorRef, so missing keys keep Login's defaults.
 */
package au.com.velsarex.network.model.analytics.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Login>() {
    private val options: JsonReader.Options = JsonReader.Options.of("auto", "manual")

    private val nullableEventDataAdapter: JsonAdapter<EventData?> = moshi.adapter(EventData::class.java, emptySet(), "auto")

    @Volatile
    private var constructorRef: Constructor<Login>? = null

    override fun fromJson(reader: JsonReader): Login {
        var auto: EventData? = null
        var manual: EventData? = null
        // All bits start set, and reading a key clears its bit, so a bit still set means "use the
        // default". An explicit JSON null also clears the bit and overrides the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    auto = nullableEventDataAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001).inv()
                }
                1 -> {
                    manual = nullableEventDataAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it fails to match, so skipName has to run
                    // before skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If only "auto" is present the mask is -2, with bit 1 still set, so this test fails and
        // manual falls back to its default.
        return if (mask0 == (0x00000003).inv()) {
            Login(
                auto = auto,
                manual = manual
            )
        } else {
            // Kotlin's default-argument constructor takes the fields, then the mask, then a
            // marker. Two concurrent first calls may both look it up, and each stores an
            // equivalent Constructor.
            val localConstructor = constructorRef ?:
                Login::class.java.getDeclaredConstructor(EventData::class.java, EventData::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            localConstructor.newInstance(
                auto,
                manual,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Login?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("auto")
        nullableEventDataAdapter.toJson(writer, value.auto)
        writer.name("manual")
        nullableEventDataAdapter.toJson(writer, value.manual)
        writer.endObject()
    }

    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Login").append(')')
    }
}
