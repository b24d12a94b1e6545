/*
 * Converts Button to and from a JSON object with the optional keys name, type and active. fromJson
 * records in a bit mask which keys appeared. If all three did, it calls the plain constructor;
 * otherwise it calls Kotlin's default-argument constructor through reflection, so absent keys take
 * their declared defaults. toJson passes all three keys to the writer in declaration order.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException
import java.lang.reflect.Constructor

import app.model.ButtonType

import com.squareup.moshi.internal.Util

class ButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Button>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "active")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableButtonTypeAdapter: JsonAdapter<ButtonType?> =
        moshi.adapter(ButtonType::class.java, emptySet(), "type")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    /**
     * fromJson caches this on first use; two threads may both look it up, which only repeats the
     * same reflection.
     */
    @Volatile
    private var constructorRef: Constructor<Button>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Button {
        var name: String? = null
        var type: ButtonType? = null
        var active: Boolean? = null
        // The mask starts with every bit set. Bit 0 is name, bit 1 is type and bit 2 is active,
        // and each is cleared when its key is read, even if the value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    type = nullableButtonTypeAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    active = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: Button
        // All three properties were read, so no defaults are needed.
        if (mask == 0xfffffff8.toInt()) {
            result = Button(
                name,
                type,
                active
            )
        } else {
            // Looks up the constructor that takes the three fields plus the mask int and a marker
            // parameter, and stores it for later calls.
            val localConstructor: Constructor<Button> = constructorRef
                ?: Button::class.java.getDeclaredConstructor(
                    String::class.java,
                    ButtonType::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            result = localConstructor.newInstance(
                name,
                type,
                active,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Button?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("type")
        nullableButtonTypeAdapter.toJson(writer, value.type)
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value.active)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Button)"
    }
}
