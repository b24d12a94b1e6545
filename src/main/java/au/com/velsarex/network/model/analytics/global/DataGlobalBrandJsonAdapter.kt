/*
 * Maps DataGlobalBrand to and from a JSON object with the keys "ares" and "martian", using one
 * String adapter for both. A missing key falls back to the constructor default through the mask
 * and the reflective defaulting constructor. A key that is present with a null value is rejected.
 * toJson always writes both keys.
 */
package au.com.velsarex.network.model.analytics.global

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataGlobalBrandJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataGlobalBrand>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ares", "martian")

    /**
     * A single non-null String adapter serves both properties; the "ares" argument only labels
     * lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ares")

    @Volatile
    private var constructorRef: Constructor<DataGlobalBrand>? = null

    override fun fromJson(reader: JsonReader): DataGlobalBrand {
        var ares: String? = null
        var martian: String? = null
        // For {"martian":"x"} only bit 1 is cleared, giving -3. Bit 0 stays set, so ares takes its
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here and does not fall back to the default. The error
                    // names both the property and the JSON key.
                    ares = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ares", "ares", reader)
                    mask0 = mask0 and (0x00000001).inv()
                }
                1 -> {
                    martian = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("martian", "martian", reader)
                    mask0 = mask0 and (0x00000002).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed and ignored, so extra fields sent by the server do
                    // not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared, so both strings were read as non-null and no defaults
        // are needed.
        return if (mask0 == (0x00000003).inv()) {
            DataGlobalBrand(
                ares = ares ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                martian = martian ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            )
        } else {
            // Cached after the first partial object; a race can repeat the lookup but stores an
            // equivalent constructor.
            val localConstructor = constructorRef ?:
                DataGlobalBrand::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            localConstructor.newInstance(
                ares,
                martian,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DataGlobalBrand?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ares")
        // Both values are non-null, so each key is always written with a string value.
        stringAdapter.toJson(writer, value.ares)
        writer.name("martian")
        stringAdapter.toJson(writer, value.martian)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DataGlobalBrand").append(')')
    }
}
